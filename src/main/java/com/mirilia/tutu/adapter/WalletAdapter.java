/*
 * Shows wallet entries as a name and an amount in a list, reusing each row's two TextViews through
 * a WalletViewHolder kept in the view's tag. setItems replaces the list and redraws every row. The
 * list must not be null, because getCount calls size on it directly.
 */
package com.mirilia.tutu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirilia.tutu.R;
import com.mirilia.tutu.bean.QianbaoBean;

import java.util.List;

public class WalletAdapter extends BaseAdapter {
    public Context context;
    public List<QianbaoBean> items;

    public WalletAdapter(Context context, List<QianbaoBean> items) {
        this.context = context;
        this.items = items;

    }

    public void setItems(List<QianbaoBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        WalletViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_wallet_item, null);
            viewHolder = new WalletViewHolder();
            viewHolder.nameView = convertView.findViewById(R.id.tv_name);
            viewHolder.moneyView = convertView.findViewById(R.id.tv_money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WalletViewHolder) convertView.getTag();
        }
        viewHolder.nameView.setText(items.get(position).name);
        // The amount goes through Double.valueOf and is shown with exactly two decimals, so 12.5
        // becomes 12.50 and 3 becomes 3.00. String.format uses the default locale, so the decimal
        // mark follows the device settings.
        viewHolder.moneyView.setText(String.format("%.2f", Double.valueOf(items.get(position).money)));
        return convertView;
    }

    public class WalletViewHolder {
        public TextView nameView;
        public TextView moneyView;
    }

}
