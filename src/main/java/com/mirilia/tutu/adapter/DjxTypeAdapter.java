/*
 * Shows a list of strings as chips in a RecyclerView, highlights the entry whose index equals
 * selectedPosition, and reports taps by index to a listener. There is no constructor, so the
 * caller must assign context and items directly before the list binds. Context is used both to
 * inflate rows and to look up colors.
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

import java.util.List;

public class DjxTypeAdapter extends RecyclerView.Adapter<DjxTypeAdapter.MyViewHolder> {

    public Context context;
    public List<String> items;
    public DjxTypeItemClickListener itemClickListener;
    /**
     * Index of the highlighted chip. It starts at 0, so the first entry is highlighted until the
     * caller changes this field and calls a notify method; nothing here re-binds when it changes.
     */
    public int selectedPosition = 0;

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.label.setText(items.get(position));
        // Rows are recycled, so both branches set the text color and the background. For example,
        // with selectedPosition 2, row 2 gets black text on the selected background, and a reused
        // view bound to row 0 goes back to white text.
        if (selectedPosition == position) {
            holder.label.setTextColor(context.getResources().getColor(R.color.black));
            holder.label.setBackgroundResource(R.drawable.bg_circle_mine_selected);
        } else {
            holder.label.setTextColor(context.getResources().getColor(R.color.white));
            holder.label.setBackgroundResource(R.drawable.bg_circle_mine);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the position captured at bind time. itemClickListener must be set before
                // any tap, because it is called without a null check.
                itemClickListener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("CustomViewHolder") View view = LayoutInflater.from(context).inflate(R.layout.item_homemenu_default, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows zero rows until items is assigned.
        return (items == null || items.size() == 0) ? 0 : items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.label);
        }
    }

    public void setOnItemClickListener(DjxTypeItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public interface DjxTypeItemClickListener {
        void onItemClick(int index);
    }

}
