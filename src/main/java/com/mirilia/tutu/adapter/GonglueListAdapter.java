/*
 * Lists guide entries in a vertical RecyclerView. Each row shows a rounded thumbnail loaded with
 * Glide, the title, a fixed 免费 price label and a view count, and taps are reported by index to a
 * listener. The list passed to the constructor is held by reference. updateItems replaces it only
 * when the new list is non-empty, then refreshes every row.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.mirilia.tutu.R;
import com.mirilia.tutu.bean.GonglueBean;
import com.mirilia.tutu.utils.DensityUtils;

import java.util.List;

/**
 * 教程
 */
public class GonglueListAdapter extends RecyclerView.Adapter<GonglueListAdapter.MyViewHolder> {

    public Context context;
    public List<GonglueBean.DataBean> items;
    public GonglueItemClickListener itemClickListener;


    public GonglueListAdapter(Context context, List<GonglueBean.DataBean> dataBeanList) {
        this.context = context;
        this.items = dataBeanList;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {

        RequestOptions requestOptions = new RequestOptions();
        // The corner radius is 5 dp, converted to pixels for the current screen density before
        // Glide clips the thumbnail.
        RequestOptions roundCorner = requestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dpToPx(context, 5.0F)));
        Glide.with(context).load(items.get(position).getThumb()).apply(roundCorner).into(holder.cover);
        holder.title.setText(items.get(position).getTitle());
        // The price text is the same for every entry; no field of the bean is read for it.
        holder.priceLabel.setText("免费");

        // The hit count is joined before the suffix, so 42 hits shows as 42次观看.
        holder.hitsLabel.setText(items.get(position).getHits() + "次观看");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check skips the callback only when the list is empty. The listener
                // itself must already be set, since it is called without a null check.
                if (items.size() > 0) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public GonglueListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("CustomViewHolder") View view = LayoutInflater.from(context).inflate(R.layout.item_vertical_list, parent, false);
        return new GonglueListAdapter.MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return (items == null || items.size() == 0) ? 0 : items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView title;
        public TextView priceLabel;
        public TextView hitsLabel;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            title = itemView.findViewById(R.id.tv_title);
            priceLabel = itemView.findViewById(R.id.price_label);
            hitsLabel = itemView.findViewById(R.id.hits_label);
        }
    }

    /**
     * A null or empty newData keeps the current list, but notifyDataSetChanged still runs, so the
     * rows re-bind with the old data.
     */
    public void updateItems(List<GonglueBean.DataBean> newData) {
        if (newData != null && newData.size() > 0) {
            items = newData;
        }
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setOnItemClickListener(GonglueItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public interface GonglueItemClickListener {
        void onItemClick(int index);
    }
}
