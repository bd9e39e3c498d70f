/*
 * Shows sign-in style tasks, each with an icon, a name, a count/signNumber progress line and an
 * action button. getView picks the button state from the progress: once count reaches signNumber
 * the button is disabled with the finished look, otherwise it is enabled with the go look. Clicks
 * pass through a ThrottleTimer and then reach the OnQiandaoClickListener set by the owner, which
 * receives the row position. setItems swaps the list and redraws every row.
 */
package com.mirilia.tutu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilia.tutu.R;
import com.mirilia.tutu.bean.QiandaoBean;
import com.mirilia.tutu.utils.ThrottleTimer;

import java.util.List;

public class QiandaoAdapter extends BaseAdapter {
    public Context context;
    public List<QiandaoBean> items;

    public QiandaoAdapter(Context context, List<QiandaoBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<QiandaoBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        QiandaoViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_qiandao_item, null);
            viewHolder = new QiandaoViewHolder();
            viewHolder.iconView = convertView.findViewById(R.id.iv_logo);
            viewHolder.titleView = convertView.findViewById(R.id.tv_name);
            viewHolder.progressView = convertView.findViewById(R.id.tv_num);
            viewHolder.actionView = convertView.findViewById(R.id.btn_action);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (QiandaoViewHolder) convertView.getTag();
        }
        viewHolder.iconView.setImageResource(items.get(position).pic);
        viewHolder.titleView.setText(items.get(position).name);
        // Progress reads count/signNumber. For example, count 2 with signNumber 5 shows 2/5 and
        // the go button, while count 5 shows 5/5 and the finished button.
        viewHolder.progressView.setText(items.get(position).count+"/"+items.get(position).signNumber);
        // The >= test means a count past the target, such as 6 of 5, is still treated as finished.
        if(items.get(position).count >= items.get(position).signNumber){
            viewHolder.actionView.setText("已完成");
            viewHolder.actionView.setBackgroundResource(R.drawable.img_btn_finish);
            viewHolder.actionView.setEnabled(false);
        }else{
            viewHolder.actionView.setText("去完成");
            viewHolder.actionView.setBackgroundResource(R.drawable.img_btn_go);
            viewHolder.actionView.setEnabled(true);
        }
        // A new timer built with 3000 is made on every bind and captured by a new click listener.
        // Each rebind of a row therefore starts with a fresh timer, and the new listener replaces
        // the one an earlier bind set on the recycled button.
        ThrottleTimer throttleTimer = new ThrottleTimer(3000);
        viewHolder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (throttleTimer.isIntervalElapsed()) {
                    // The listener field is read when the click happens, so
                    // setOnQiandaoClickListener must be called before the user taps an enabled
                    // button. The position passed is the one captured at this bind.
                    onQiandaoClickListener.onQiandaoClick(position);
                }
            }
        });
        return convertView;
    }

    public class QiandaoViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView progressView;
        public TextView actionView;
    }

    public OnQiandaoClickListener onQiandaoClickListener;

    public void setOnQiandaoClickListener(OnQiandaoClickListener onQiandaoClickListener) {
        this.onQiandaoClickListener = onQiandaoClickListener;
    }

    public interface OnQiandaoClickListener {
        void onQiandaoClick(int position);
    }
}
