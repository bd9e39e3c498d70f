/*
 * Offers a set of withdrawal amount choices with one choice highlighted. selectedPosition starts
 * at 0, so the first amount shows as selected until setSelectedPosition is called. That method and
 * setAmounts both redraw every row. Each row is a single TextView holding the price text, cached
 * in a WithdrawViewHolder kept in the view's tag.
 */
package com.mirilia.tutu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirilia.tutu.R;
import com.mirilia.tutu.bean.TixianjinBean;

import java.util.List;

public class WithdrawAmountAdapter extends BaseAdapter {
    public Context context;
    public List<TixianjinBean.DataBean> amounts;
    public int selectedPosition = 0;
    public WithdrawAmountAdapter(Context context, List<TixianjinBean.DataBean> amounts) {
        this.context = context;
        this.amounts = amounts;

    }


    public void setAmounts(List<TixianjinBean.DataBean> amounts) {
        this.amounts = amounts;
        notifyDataSetChanged();
    }

    //设置选中位置
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return amounts.size();
    }

    @Override
    public Object getItem(int position) {
        return amounts.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        WithdrawViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_withdraw_amount_item, null);
            viewHolder = new WithdrawViewHolder();
            viewHolder.amountView = convertView.findViewById(R.id.tv_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WithdrawViewHolder) convertView.getTag();
        }
        // Background and text color are set together in both branches, so a recycled row is fully
        // reset on each bind. Selected rows get the selected background with white text, and other
        // rows get the unselected background with green text.
        if (selectedPosition == position){
            viewHolder.amountView.setBackgroundResource(R.drawable.btn_withdraw_amount_bg_selected);
            viewHolder.amountView.setTextColor(context.getColor(R.color.white));
        }else {
            viewHolder.amountView.setBackgroundResource(R.drawable.btn_withdraw_amount_bg_unselected);
            viewHolder.amountView.setTextColor(context.getColor(R.color.green));
        }
        // getPrice is shown exactly as returned, with no unit or formatting added.
        viewHolder.amountView.setText(amounts.get(position).getPrice());

        return convertView;
    }

    public class WithdrawViewHolder {
        public TextView amountView;
    }

}
