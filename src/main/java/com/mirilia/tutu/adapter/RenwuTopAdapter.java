/*
 * Shows a row of TopBean tab titles. The tab at selectedPosition is drawn larger in black with its
 * underline visible; the others are smaller, in gray, with no underline. Taps report the index to
 * the listener, and the caller selects a tab by calling setSelectedPosition, which stores the
 * index and redraws every tab.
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
import com.mirilia.tutu.bean.TopBean;

import java.util.List;

public class RenwuTopAdapter extends RecyclerView.Adapter<RenwuTopAdapter.MyViewHolder> {

    public Context context;

    public List<TopBean> tabs;
    public RenwuTopItemClickListener itemClickListener;

    public int selectedPosition = 0;


    public RenwuTopAdapter(Context context, List<TopBean> data) {
        this.context = context;
        this.tabs = data;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.title.setText(tabs.get(position).name);

        // The divider color is the same for every tab; only its visibility marks the selection.
        holder.divider.setBackgroundColor(context.getColor(R.color.black));

        // Both branches reset color, size and divider, so a recycled view never keeps the previous
        // selection. For example, after setSelectedPosition(1), tab 0 turns gray at 15 and tab 1
        // turns black at 18 with its line shown.
        if (selectedPosition == position) {
            holder.title.setTextColor(context.getColor(R.color.black));
            // The one-argument setTextSize uses sp, so the selected title is 18 sp against 15 sp
            // for the others.
            holder.title.setTextSize(18);
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.title.setTextColor(context.getColor(R.color.gray_msg));
            holder.title.setTextSize(15);
            holder.divider.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set first, since it is called without a null check. The
                // position passed is the one from bind time.
                itemClickListener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("CustomViewHolder") View view = LayoutInflater.from(context).inflate(R.layout.item_renwu_top, parent, false);
        return new MyViewHolder(view);
    }

    public void updateTabs(List<TopBean> newData) {
        // Any value is accepted and selectedPosition is not reset. If the new list is shorter than
        // the old index, no tab shows as selected.
        this.tabs = newData;
        notifyDataSetChanged();
    }

    /**
     * There is no bounds check; an index outside the list simply leaves every tab unselected.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (this.tabs == null || this.tabs.size() == 0) ? 0 : this.tabs.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public View divider;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.label);
            divider = itemView.findViewById(R.id.line);
        }
    }

    public void setOnItemClickListener(RenwuTopItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface RenwuTopItemClickListener {
        void onItemClick(int index);
    }
}
