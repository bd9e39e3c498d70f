/*
 * Hosts a single ad view inside a RecyclerView. Every row inflates a frame, and binding moves
 * adView into that frame until adAttached is set; after that, binding empties and hides the frame
 * instead. The fields are public and assigned from outside. currentContainer keeps the frame of
 * the most recently bound row.
 */
package com.mirilia.tutu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirilia.tutu.R;

import java.util.List;

public class HomeDpAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<Object> items;

    public FrameLayout currentContainer;
    public View adView;
    public boolean adAttached;

    @Override
    public int getItemCount() {
        // The row count does not follow the list size: any non-null items gives three rows, and
        // null gives none.
        return (items == null) ? 0 : 3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {

        currentContainer = ((FrameViewHolder) holder).container;

        // Once adAttached is true, each frame bound afterwards is cleared and hidden.
        if (adAttached) {
            if (currentContainer == null) return;
            currentContainer.removeAllViews();
            currentContainer.setVisibility(View.GONE);
        } else {
            // With no ad yet, the row is left as it was inflated.
            if (adView == null) return;
            currentContainer.removeAllViews();
            // A View can have only one parent, so the ad is detached from any earlier frame before
            // addView. Otherwise addView throws IllegalStateException.
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            currentContainer.addView(adView);

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_dpad_list, parent, false);
        return new FrameViewHolder(view);
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;

        public FrameViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.dpad_container);
        }
    }

}
