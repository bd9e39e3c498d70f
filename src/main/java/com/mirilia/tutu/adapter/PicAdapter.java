/*
 * Shows pictures as rounded thumbnails, each with a delete button that reports its index to
 * deleteClickListener. Images are loaded through GlideEngine.loadRoundImage. updatePictures
 * replaces the list with any value, null included, and redraws every row.
 */
package com.mirilia.tutu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirilia.tutu.R;
import com.mirilia.tutu.utils.GlideEngine;

import java.util.List;

public class PicAdapter extends RecyclerView.Adapter<PicAdapter.MyViewHolder> {

    public Context context;
    public List<String> pictures;
    public PicItemClickListener deleteClickListener;


    public PicAdapter(Context context, List<String> picList) {
        this.context = context;
        this.pictures = picList;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The value 5 is passed to GlideEngine as the rounding amount; its unit is decided by that
        // helper.
        GlideEngine.loadRoundImage(context, holder.image, pictures.get(position), 5);
        // Only the delete button is clickable; the thumbnail itself has no handler.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is fixed at bind time. After entries change, the rows must be re-bound
                // through updatePictures or a notify call, or later taps will report stale
                // positions.
                if (pictures.size() > 0) {
                    deleteClickListener.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public PicAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("CustomViewHolder") View view = LayoutInflater.from(context).inflate(R.layout.item_pic_delete, parent, false);
        return new PicAdapter.MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return (pictures == null || pictures.size() == 0) ? 0 : pictures.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView deleteButton;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_cover);
            deleteButton = itemView.findViewById(R.id.delete_btn);

        }
    }

    public void updatePictures(List<String> newPictures) {
        pictures = newPictures;
        notifyDataSetChanged();
    }

    /**
     * All rows are re-bound after the listener is stored, although the click handlers read this
     * field at tap time anyway.
     */
    public void setOnItemDeleteClickListener(PicItemClickListener clickListener) {
        this.deleteClickListener = clickListener;
        notifyDataSetChanged();
    }

    public interface PicItemClickListener {
        void onItemClick(int index);
    }
}
