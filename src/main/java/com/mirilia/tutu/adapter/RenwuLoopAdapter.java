/*
 * Shows reward records as single lines of text. Each line is built from a username between
 * asterisks, a time and a total amount, and MoneyTextHelper is then applied to the amount. One
 * helper instance is created in the constructor and reused for every bind.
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
import com.mirilia.tutu.bean.ShouyilunTwoBean;
import com.mirilia.tutu.utils.MoneyTextHelper;

import java.util.List;

public class RenwuLoopAdapter extends RecyclerView.Adapter<RenwuLoopAdapter.MyViewHolder> {

    public Context context;

    public List<ShouyilunTwoBean.DataBean> rewards;

    public MoneyTextHelper textStyler;

    public RenwuLoopAdapter(Context context, List<ShouyilunTwoBean.DataBean> data) {
        this.context = context;
        this.rewards = data;
        textStyler = new MoneyTextHelper(context);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        // For example, username ab, addtime 10:00 and total 5.00 give 用户：***ab***，10:00收益5.00元.
        holder.content.setText("用户：***" + rewards.get(i).getUsername() + "***，" + rewards.get(i).getAddtime() + "收益" + rewards.get(i).getTotalMoney() + "元");

        // This runs after setText and receives the same view and total, so whatever the helper
        // sets on the view is the final state of the row.
        textStyler.setMoneyText(context, holder.content, rewards.get(i).getTotalMoney());
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("CustomViewHolder") View view = LayoutInflater.from(context).inflate(R.layout.item_renwu_lisi, parent, false);
        return new MyViewHolder(view);
    }

    public void updateRewards(List<ShouyilunTwoBean.DataBean> newData) {
        // Any value is accepted; null yields zero rows.
        this.rewards = newData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (this.rewards == null || this.rewards.size() == 0) ? 0 : this.rewards.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView content;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.tv_content);
        }
    }
}
