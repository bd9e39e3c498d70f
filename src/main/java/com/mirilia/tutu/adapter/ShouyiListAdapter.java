/*
 * Shows reward history rows with the time, reward name and amount from ShouyiListBean entries. The
 * rows are display-only: setOnItemClickListener keeps nothing. updateRewards replaces the list
 * with any value and redraws.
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
import com.mirilia.tutu.bean.ShouyiListBean;

import java.util.List;

public class ShouyiListAdapter extends RecyclerView.Adapter<ShouyiListAdapter.MyViewHolder> {

    public Context context;

    public List<ShouyiListBean.DataBean> rewards;

    public ShouyiListAdapter(Context context, List<ShouyiListBean.DataBean> data) {
        this.context = context;
        this.rewards = data;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        holder.timeLabel.setText(rewards.get(i).getAddtime());
        holder.rewardNameLabel.setText(rewards.get(i).getRewardName());

        // A full-width plus sign is put in front of every amount, so a reward of 0.5 shows as
        // ＋0.5.
        holder.amountLabel.setText("＋" + rewards.get(i).getReward());
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("CustomViewHolder") View view = LayoutInflater.from(context).inflate(R.layout.item_shouyi_body, parent, false);
        return new MyViewHolder(view);
    }

    public void updateRewards(List<ShouyiListBean.DataBean> newData) {
        this.rewards = newData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than a failure in getItemCount.
        return (this.rewards == null || this.rewards.size() == 0) ? 0 : this.rewards.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView amountLabel;
        public TextView rewardNameLabel;
        public TextView timeLabel;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            amountLabel = itemView.findViewById(R.id.amount_label);
            rewardNameLabel = itemView.findViewById(R.id.label);
            timeLabel = itemView.findViewById(R.id.time_label);
        }
    }

    /**
     * The listener is discarded; the rows have no click handling.
     */
    public void setOnItemClickListener(ShouyiListItemClickListener itemClickListener) {
    }

    /**
     * This interface declares no methods.
     */
    public interface ShouyiListItemClickListener {

    }
}
