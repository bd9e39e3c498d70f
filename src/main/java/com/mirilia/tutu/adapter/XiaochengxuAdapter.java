/*
 * Lists task entries in a RecyclerView, each with a circular logo, a name and three counters.
 * onCreateViewHolder inflates layout_xiaochengxu_item, and the holder looks up its five child
 * views once. onBindViewHolder fills those views and routes taps to the
 * OnXiaochengxuItemClickListener with the bound position. setItems replaces the list and redraws
 * every row, and a null list counts as empty.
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.mirilia.tutu.R;
import com.mirilia.tutu.bean.XiaochengxuBean;

import java.util.List;

public class XiaochengxuAdapter extends RecyclerView.Adapter<XiaochengxuAdapter.MyViewHolder> {
    public Context context;
    public List<XiaochengxuBean.DataBean> items;

    public XiaochengxuAdapter(Context context,List<XiaochengxuBean.DataBean> items) {
        this.context = context;
        this.items = items;

    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

     // RequestOptions.bitmapTransform with CircleCrop crops the loaded logo to a circle before
     // Glide places it in the ImageView. The request is tied to the context's lifecycle.
     Glide.with(context).load(items.get(position).getLogo()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.logoView);
        holder.nameView.setText(items.get(position).getName());
        // Each counter is shown as its label followed by the raw value. For example, adValue 10,
        // recordNum 4 and remainNum 6 give 任务数：10, 已完成：4 and 剩余：6, and nothing here checks that
        // the three values agree.
        holder.taskCountView.setText("任务数："+items.get(position).getAdValue());
        holder.completedView.setText("已完成："+items.get(position).getRecordNum());
        holder.remainView.setText("剩余："+items.get(position).getRemainNum());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read when the tap happens, so it must be set before the
                // list can be tapped. The position passed is the one captured at the last bind of
                // this holder.
                onItemClickListener.onItemClick(position);
            }
        });

    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_xiaochengxu_item, parent, false);
        return new MyViewHolder(itemView);
    }



    public void setItems(List<XiaochengxuBean.DataBean> items) {
        this.items = items;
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
        public ImageView logoView;
        public TextView nameView,taskCountView,completedView,remainView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
           logoView = itemView.findViewById(R.id.iv_logo);
            nameView = itemView.findViewById(R.id.tv_name);
            taskCountView = itemView.findViewById(R.id.tv_number);
            completedView = itemView.findViewById(R.id.tv_finish);
            remainView = itemView.findViewById(R.id.tv_remains);
        }
    }

    public OnXiaochengxuItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnXiaochengxuItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnXiaochengxuItemClickListener {
        void onItemClick(int position);
    }
}
