/*
 * Tab strip that marks one tab as selected. The selected tab shows its select image in a highlight
 * text color, and every other tab shows its pic image in the color_87939f color. The starting
 * selection comes from the constructor, and setSelectedPosition redraws only when the index
 * changes. Images load through Glide, and rows reuse views through a TabSelectViewHolder kept in
 * the view's tag.
 */
package com.mirilia.tutu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirilia.tutu.R;
import com.mirilia.tutu.bean.TabBean;

import java.util.List;

public class TabSelectAdapter extends BaseAdapter {
    public Context context;
    public List<TabBean> tabs;
    public int selectedPosition = 0;

    public TabSelectAdapter(Context context, List<TabBean> tabs, int selectedPosition) {
        this.context = context;
        this.tabs = tabs;
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Skipping an equal index avoids a full redraw and image reload when the same tab is
        // chosen again. For example, choosing tab 2 twice in a row notifies only once.
        if(selectedPosition != this.selectedPosition){
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Object getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        TabSelectViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_tab_select_item, null);
            viewHolder = new TabSelectViewHolder();
            viewHolder.iconView = convertView.findViewById(R.id.iv_logo);
            viewHolder.nameView = convertView.findViewById(R.id.tv_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TabSelectViewHolder) convertView.getTag();
        }
        viewHolder.nameView.setText(tabs.get(position).name);

        if (position == selectedPosition) {
            Glide.with(context).load(tabs.get(position).select).into(viewHolder.iconView);
            // The first tab uses white for its selected text, while any other selected tab uses
            // color_ff8a4c. The highlight color therefore depends on both the selection and the
            // index.
            if(position == 0){
                viewHolder.nameView.setTextColor(context.getColor(R.color.white));
            }else{
                viewHolder.nameView.setTextColor(context.getColor(R.color.color_ff8a4c));
            }
        } else {
            // The unselected branch resets both the image and the text color, because a recycled
            // row may still carry the selected look from an earlier bind.
            Glide.with(context).load(tabs.get(position).pic).into(viewHolder.iconView);
            viewHolder.nameView.setTextColor(
                    context.getResources().getColor(R.color.color_87939f));
        }
        return convertView;
    }

    public class TabSelectViewHolder {
        public ImageView iconView;
        public TextView nameView;
    }

}
