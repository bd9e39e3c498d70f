/*
 * Shows team members as rows of ID, username and registration time, taken from TeamListBean
 * entries. The rows are display-only: no click handler is attached, and setOnItemClickListener
 * accepts a listener but keeps nothing.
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
import com.mirilia.tutu.bean.TeamListBean;

import java.util.List;

public class MyTeamListAdapter extends RecyclerView.Adapter<MyTeamListAdapter.MyViewHolder> {

    public Context context;

    public List<TeamListBean.DataBean> members;

    public MyTeamListAdapter(Context context, List<TeamListBean.DataBean> data) {
        this.context = context;
        this.members = data;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        // The ID is shown after a full-width colon label, so a uId of 1024 shows as ID：1024.
        holder.idLabel.setText("ID：" + members.get(i).getUId());
        holder.usernameLabel.setText(members.get(i).getUsername());
        holder.regTimeLabel.setText(members.get(i).getRegTime());
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("CustomViewHolder") View view = LayoutInflater.from(context).inflate(R.layout.item_myteam, parent, false);
        return new MyViewHolder(view);
    }

    public void updateMembers(List<TeamListBean.DataBean> newData) {
        // Any value is accepted here, including null or an empty list; in both cases getItemCount
        // then reports zero rows.
        this.members = newData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (this.members == null || this.members.size() == 0) ? 0 : this.members.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView idLabel;
        public TextView usernameLabel;
        public TextView regTimeLabel;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            idLabel = itemView.findViewById(R.id.id_label);
            usernameLabel = itemView.findViewById(R.id.label);
            regTimeLabel = itemView.findViewById(R.id.time_label);
        }
    }

    /**
     * The argument is discarded, so registering a listener has no effect on taps.
     */
    public void setOnItemClickListener(MyTeamListItemClickListener itemClickListener) {
    }

    /**
     * This interface declares no methods.
     */
    public interface MyTeamListItemClickListener {

    }
}
