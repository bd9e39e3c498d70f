/*
 * Feeds a list or grid with one icon per module. getView inflates layout_icon_item only when no
 * recycled row is offered, caches its ImageView in an IconViewHolder kept as the view's tag, and
 * sets the module's bg drawable resource on it. The list is held by reference and read directly,
 * so it must not be null when the parent asks for a count.
 */
package com.mirilia.tutu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mirilia.tutu.R;
import com.mirilia.tutu.bean.ModuleBean;

import java.util.List;

public class IconAdapter extends BaseAdapter {
    public Context context;
    public List<ModuleBean> modules;

    public IconAdapter(Context context, List<ModuleBean> modules) {
        this.context = context;
        this.modules = modules;

    }


    @Override
    public int getCount() {
        return modules.size();
    }

    @Override
    public Object getItem(int position) {
        return modules.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        IconViewHolder viewHolder;
        // convertView is null only when the parent has no recycled row to hand back; otherwise the
        // holder in its tag is reused and findViewById is skipped.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_icon_item, null);
            viewHolder = new IconViewHolder();
            viewHolder.iconView = convertView.findViewById(R.id.iv_logo);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (IconViewHolder) convertView.getTag();
        }
        viewHolder.iconView.setImageResource(modules.get(position).bg);
        return convertView;
    }

    public class IconViewHolder {
        public ImageView iconView;
    }

}
