/*
 * Binds module entries to rows showing a name and a number on a background that marks one row as
 * selected. The adapter keeps the list and selectedPosition, and setModules and
 * setSelectedPosition each replace that state and then call notifyDataSetChanged, so getView
 * redraws every visible row. Rows are inflated once per recycled view, and their three child views
 * are cached in a ModuleViewHolder held in the view's tag.
 */
package com.mirilia.tutu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirilia.tutu.R;
import com.mirilia.tutu.bean.ModuleBean;

import java.util.List;

public class ModuleAdapter extends BaseAdapter {
    public Context context;
    public List<ModuleBean> modules;
    /**
     * Index of the highlighted row. It starts at 0, so the first module is highlighted before
     * setSelectedPosition is called. An index outside the list highlights no row.
     */
    public int selectedPosition = 0;
    public ModuleAdapter(Context context, List<ModuleBean> modules) {
        this.context = context;
        this.modules = modules;

    }


    public void setModules(List<ModuleBean> modules) {
        this.modules = modules;
        notifyDataSetChanged();
    }

    //设置选中位置
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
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
        ModuleViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_module_item, null);
            viewHolder = new ModuleViewHolder();
            viewHolder.backgroundView = convertView.findViewById(R.id.ll_bg);
            viewHolder.nameView = convertView.findViewById(R.id.tv_name);
            viewHolder.numView = convertView.findViewById(R.id.tv_num);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ModuleViewHolder) convertView.getTag();
        }
        // Both branches set a background because a recycled row keeps whatever its last bind set.
        // Without the else, a row that was once selected would stay highlighted after the
        // selection moves.
        if (selectedPosition == position){
            viewHolder.backgroundView.setBackgroundResource(R.drawable.img_home_btn_bg_selected);
        }else {

            viewHolder.backgroundView.setBackgroundResource(R.drawable.img_home_btn_bg_unselect);
        }
        viewHolder.nameView.setText(modules.get(position).name);
        viewHolder.numView.setText(modules.get(position).num);
        return convertView;
    }

    public class ModuleViewHolder {
        public LinearLayout backgroundView;
        public TextView nameView;
        public TextView numView;
    }

}
