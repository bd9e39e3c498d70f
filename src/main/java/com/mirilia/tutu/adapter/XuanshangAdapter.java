/*
 * Lists reward tasks in a RecyclerView. Each row shows a thumbnail, a name, a price in yuan, and a
 * line giving how many people have earned and how many slots remain. The thumbnail goes through
 * GlideEngine.loadCenterCropImage, the earned count is worked out per row as total minus
 * remainNum, and taps pass the bound position to the OnXuanshangItemClickListener. setItems
 * replaces the list and redraws every row, and a null list counts as empty.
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

import com.mirilia.tutu.R;
import com.mirilia.tutu.bean.XuanshangBean;
import com.mirilia.tutu.utils.GlideEngine;

import java.util.List;

public class XuanshangAdapter extends RecyclerView.Adapter<XuanshangAdapter.MyViewHolder> {
    public Context context;
    public List<XuanshangBean.DataBean> items;
    /**
     * Every onBindViewHolder overwrites this value, so after a bind it holds the figure for
     * whichever row was bound last.
     */
    public int earnedCount = 0;
    public XuanshangAdapter(Context context, List<XuanshangBean.DataBean> items) {
        this.context = context;
        this.items = items;

    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

     GlideEngine.loadCenterCropImage(context,holder.thumbView, items.get(position).getThumb());
     // The earned count is total minus remainNum. For example, total 50 and remainNum 12 give 38,
     // which is shown as 38人已赚,剩余12个.
     earnedCount = items.get(position).getTotal() - items.get(position).getRemainNum() ;
        holder.nameView.setText(items.get(position).getName());
        // The price is followed by 元 as given, with no rounding or formatting applied.
        holder.priceView.setText(items.get(position).getPrice()+"元");
        holder.earnedView.setText(earnedCount+"人已赚,剩余"+items.get(position).getRemainNum()+"个");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is used without a check, so setOnItemClickListener must be
                // called before any row is tapped. The position passed is the one captured at this
                // bind.
                onItemClickListener.onItemClick(position);
            }
        });

    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_xuanshang_item, parent, false);
        return new MyViewHolder(itemView);
    }



    public void setItems(List<XuanshangBean.DataBean> items) {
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
        public ImageView thumbView;
        public TextView nameView,priceView,earnedView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_logo);
            nameView = itemView.findViewById(R.id.tv_name);
            priceView = itemView.findViewById(R.id.tv_money);
            earnedView = itemView.findViewById(R.id.tv_info);
        }
    }

    public OnXuanshangItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnXuanshangItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnXuanshangItemClickListener {
        void onItemClick(int position);
    }
}
