/*
 * Top tab row in a RecyclerView. Each item shows a name, and the item at selectedPosition gets
 * white 18sp text and a visible indicator, while the others get color_top_tab_normal 15sp text
 * with the indicator gone. Taps pass the bound position to an OnTopItemClickListener, and the
 * adapter does not move the selection itself, so the owner must call setSelectedPosition to move
 * the highlight. setItems and setSelectedPosition both redraw every row.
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

public class TopAdapter extends RecyclerView.Adapter<TopAdapter.MyViewHolder> {
    public Context context;
    public List<TopBean> items;
    public int selectedPosition = 0;
    public TopAdapter(Context context,List<TopBean> items) {
        this.context = context;
        this.items = items;

    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.nameView.setText(items.get(position).name);
        if (selectedPosition == position){
            holder.nameView.setTextColor(context.getColor(R.color.white));
            // The one-argument setTextSize is in sp, so the selected name grows from 15sp to 18sp.
            holder.nameView.setTextSize(18);
            holder.indicatorView.setVisibility(ViewGroup.VISIBLE);
        }else {
            holder.nameView.setTextColor(context.getColor(R.color.color_top_tab_normal));
            holder.nameView.setTextSize(15);
            // GONE, rather than INVISIBLE, also removes the indicator's space from the layout.
            holder.indicatorView.setVisibility(ViewGroup.GONE);
        }
        // The listener captures the position from this bind, so it stays current only until the
        // list changes without a rebind. Both setters here redraw all rows, which rebinds every
        // listener with fresh positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is used without a check, so setOnItemClickListener must be
                // called before any item can be tapped.
                onItemClickListener.onItemClick(position);
            }
        });

    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_top_item, parent, false);
        return new MyViewHolder(itemView);
    }



    public void setItems(List<TopBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items == null || items.size() == 0) {
            return 0;
        }
        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public View indicatorView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
           nameView = itemView.findViewById(R.id.tv_name);
            indicatorView = itemView.findViewById(R.id.line);
        }
    }

    public OnTopItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnTopItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnTopItemClickListener {
        void onItemClick(int position);
    }
}
