/*
 * Shows a single-choice list of text entries. Each row carries a select or unselect image,
 * depending on whether its position equals the stored selected index. Items must be CharSequence
 * values, and rows are recycled through a TimeViewHolder kept in the view tag.
 */
package com.cn.jalletor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.jalletor.Drawables;
import com.cn.jalletor.Ids;
import com.cn.jalletor.Layouts;

import java.util.List;

public class TimeSelectAdapter extends RedpacketListAdapter {
    /**
     * -1 matches no position, so no row starts out marked.
     */
    private int selectedIndex = -1;

    public TimeSelectAdapter(Context context, List items) {
        super(context, items);
    }

    /**
     * Only stores the index. Rows already on screen keep their old image until the list redraws
     * them, for example after notifyDataSetChanged.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(Layouts.red_packets_lv_item_time, parent, false);
            holder = new TimeViewHolder();
            convertView.setTag(holder);
            holder.timeView = (TextView) convertView.findViewById(Ids.red_packets_item_time);
            holder.selectView = (ImageView) convertView.findViewById(Ids.red_packets_item_select);
        } else {
            holder = (TimeViewHolder) convertView.getTag();
        }

        holder.timeView.setText((CharSequence) items.get(position));
        // Both branches set an image, so a recycled row never keeps the mark from its previous
        // position. With selectedIndex 2, only row 2 shows the selected drawable.
        if (selectedIndex == position) {
            holder.selectView.setImageResource(Drawables.red_packets_select);
        } else {
            holder.selectView.setImageResource(Drawables.red_packets_unselect);
        }

        return convertView;
    }
}
