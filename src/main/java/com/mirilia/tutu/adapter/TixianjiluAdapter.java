/*
 * Lists withdrawal records in a RecyclerView, each row showing a time, an amount and a status text
 * whose color is chosen from that text. RecyclerView calls onCreateViewHolder to inflate
 * layout_tixianjilu_item without attaching it, and onBindViewHolder to fill the cached views.
 * setRecords replaces the list and redraws every row. getItemCount treats a null list as empty.
 */
package com.mirilia.tutu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirilia.tutu.R;
import com.mirilia.tutu.bean.TixianRecordBean;

import java.util.List;

public class TixianjiluAdapter extends RecyclerView.Adapter<TixianjiluAdapter.MyViewHolder> {
    public Context context;
    public List<TixianRecordBean.DataBean> records;

    public TixianjiluAdapter(Context context,List<TixianRecordBean.DataBean> records) {
        this.context = context;
        this.records = records;

    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.timeView.setText(records.get(position).getAddtime());
        holder.moneyView.setText(records.get(position).getMoney());
        // The status color follows the exact status text: 提现成功 maps to green, 审核中 to yellow, and
        // any other text to red. Every branch sets a color, so a recycled holder never keeps an
        // earlier row's color.
        if(records.get(position).getStatus().getText().equals("提现成功")){
            holder.statusView.setTextColor(context.getColor(R.color.green));
        }else if(records.get(position).getStatus().getText().equals("审核中")){
            holder.statusView.setTextColor(context.getColor(R.color.yellow));
        }else{
            holder.statusView.setTextColor(context.getColor(R.color.red));
        }
        holder.statusView.setText(records.get(position).getStatus().getText());


    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot set to false resolves the item's layout params against
        // the RecyclerView, while leaving the actual attachment to RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_tixianjilu_item, parent, false);
        return new MyViewHolder(itemView);
    }



    public void setRecords(List<TixianRecordBean.DataBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list is allowed here and shows no rows. onBindViewHolder indexes records
        // directly, but it only runs for positions below the count returned here.
        if (records == null || records.size() == 0) {
            return 0;
        }
        return records.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView,moneyView,statusView;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
           timeView = itemView.findViewById(R.id.tv_time);
           moneyView = itemView.findViewById(R.id.tv_money);
            statusView = itemView.findViewById(R.id.tv_status);
        }
    }

    public void setOnItemClickListener(OnTixianItemClickListener onItemClickListener) {
        // The listener is not kept; record items have no click handling.
    }

    public interface OnTixianItemClickListener {
    }
}
