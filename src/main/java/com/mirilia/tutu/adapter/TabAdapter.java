/*
 * Renders tabs as an icon plus a name, with each icon loaded by Glide from the tab's pic value
 * rather than from a fixed resource. Rows reuse inflated views through a TabViewHolder stored in
 * the view's tag. The tab list has no setter and is read directly, so changes to it only appear
 * after the owner calls notifyDataSetChanged.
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

public class TabAdapter extends BaseAdapter {
    public Context context;
    public List<TabBean> tabs;

    public TabAdapter(Context context, List<TabBean> tabs) {
        this.context = context;
        this.tabs = tabs;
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
        TabViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_tab_item, null);
            viewHolder = new TabViewHolder();
            viewHolder.iconView = convertView.findViewById(R.id.iv_logo);
            viewHolder.nameView = convertView.findViewById(R.id.tv_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TabViewHolder) convertView.getTag();
        }
        viewHolder.nameView.setText(tabs.get(position).name);
        // Glide.with(context) ties the request to the context's lifecycle. Loading into a recycled
        // ImageView cancels the earlier request for that view, so a reused row does not end up
        // showing the previous tab's image.
        Glide.with(context).load(tabs.get(position).pic).into(viewHolder.iconView);
        return convertView;
    }

    public class TabViewHolder {
        public ImageView iconView;
        public TextView nameView;
    }

}
