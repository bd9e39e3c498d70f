/*
 * Shows short dramas from the DJX SDK as horizontal cards with a rounded cover, a title and an
 * episode count, and reports taps by index to a listener. The constructor keeps the given list.
 * updateDramas replaces it only when the new list is non-empty, and getItemCount treats a null
 * list as zero rows.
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
import com.bytedance.sdk.djx.model.DJXDrama;
import com.mirilia.tutu.R;
import com.mirilia.tutu.utils.DensityUtils;

import java.util.List;

/**
 * 首页短剧适配器
 */
public class HomeDjAdapter extends RecyclerView.Adapter<HomeDjAdapter.MyViewHolder> {

    public Context context;
    public List<DJXDrama> dramas;
    public HomeDjItemClickListener itemClickListener;


    public HomeDjAdapter(Context context, List<DJXDrama> dramaList) {
        this.context = context;
        this.dramas = dramaList;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {

        RequestOptions requestOptions = new RequestOptions();
        // The 10 dp radius is converted to pixels for the screen density, so the corners look the
        // same size on every display.
        RequestOptions roundCorner = requestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dpToPx(context, 10.0F)));
        // The cover is loaded straight from the drama's coverImage field, with the rounded-corner
        // options applied.
        Glide.with(context).load(dramas.get(position).coverImage).apply(roundCorner).into(holder.cover);
        holder.title.setText(dramas.get(position).title);
        // The finished wording is fixed text and only the total field changes, so a total of 80
        // gives 已完结·共80集.
        holder.episodeCount.setText("已完结·共" + dramas.get(position).total + "集");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check guards only against an empty list. Position comes from bind time, so
                // a listener that indexes into dramas gets the entry as of the last bind.
                if (dramas.size() > 0) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public HomeDjAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("CustomViewHolder") View view = LayoutInflater.from(context).inflate(R.layout.item_horizontal_list, parent, false);
        return new HomeDjAdapter.MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return (dramas == null || dramas.size() == 0) ? 0 : dramas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView title;
        public TextView episodeCount;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            title = itemView.findViewById(R.id.tv_title);
            episodeCount = itemView.findViewById(R.id.episode_count);
        }
    }

    /**
     * Null or empty input leaves the current dramas in place, but the refresh still fires.
     */
    public void updateDramas(List<DJXDrama> newData) {
        if (newData != null && newData.size() > 0) {
            dramas = newData;
        }
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setOnItemClickListener(HomeDjItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public interface HomeDjItemClickListener {
        void onItemClick(int index);
    }
}
