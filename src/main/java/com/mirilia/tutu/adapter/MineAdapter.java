/*
 * Shows TabBean entries as rows, each with an icon loaded by Glide from pic and a text name, and
 * reports taps by index to a listener. The constructor keeps the given list. updateTabs replaces
 * it only with a non-empty list, then refreshes every row.
 */
package com.mirilia.tutu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mirilia.tutu.R;
import com.mirilia.tutu.bean.TabBean;

import java.util.List;

public class MineAdapter extends RecyclerView.Adapter<MineAdapter.MyViewHolder> {

    public Context context;
    public List<TabBean> tabs;
    public MineItemClickListener itemClickListener;


    public MineAdapter(Context context, List<TabBean> tabBeanList) {
        this.context = context;
        this.tabs = tabBeanList;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // pic is passed to Glide unchanged, with no transform applied, so the icon keeps its own
        // shape.
        Glide.with(context).load(tabs.get(position).pic).into(holder.icon);
        holder.name.setText(tabs.get(position).name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty list suppresses the callback. itemClickListener must be set
                // beforehand, because it is called without a null check.
                if (tabs.size() > 0) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public MineAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("CustomViewHolder") View view = LayoutInflater.from(context).inflate(R.layout.item_mine_list, parent, false);
        return new MineAdapter.MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return (tabs == null || tabs.size() == 0) ? 0 : tabs.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_cover);
            name = itemView.findViewById(R.id.label);
        }
    }

    /**
     * Null or empty newData keeps the old tabs; the notify call runs either way.
     */
    public void updateTabs(List<TabBean> newData) {
        if (newData != null && newData.size() > 0) {
            tabs = newData;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MineItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public interface MineItemClickListener {
        void onItemClick(int index);
    }

}
