/*
 * Binds grab-space rows to a list layout. The base adapter receives the context, the item list and
 * the row layout id, and calls convert for each row to copy the item's three strings into their
 * text views.
 */
package com.cn.melritia.activity;

import android.content.Context;

import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.adapter.ViewHolder;
import com.jj.mitao2.R;

import java.util.List;

/**
 *
 * 抢车位列表 Adapter
 *
 */
class GrabSpacesAdapter extends BaseListAdapter<GrabSpaceItem> {
    final GrabSpacesDescribeActivity activity;

    GrabSpacesAdapter(GrabSpacesDescribeActivity activity, Context context, List list, int resId) {
        super(context, list, resId);
        this.activity = activity;
    }

    public void convert(ViewHolder holder, GrabSpaceItem item) {
        holder.setText(R.id.act_grab_spaces_carName,item.carName);
        holder.setText(R.id.act_grab_spaces_time,item.time);
        holder.setText(R.id.act_grab_spaces_profit,item.profit);

    }
}
