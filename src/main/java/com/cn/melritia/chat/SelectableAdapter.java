/*
 * List adapter with single selection, built on a BaseListAdapter from another package. getView
 * gets or reuses a ViewHolder, lets the subclass fill it with convert, then calls onItemSelected
 * for the matching position and onItemUnselected for every other row. selectedPosition starts at
 * -1, so no row is selected until setSelectedPosition runs, and since that setter does not notify,
 * visible rows change only when they are next bound.
 */
package com.cn.melritia.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.adapter.ViewHolder;

import java.util.List;

public abstract class SelectableAdapter extends BaseListAdapter {

    private int selectedPosition = -1;

    public SelectableAdapter(Context context, List data, int layoutRes) {
        super(context, data, layoutRes);
    }

    public abstract void onItemSelected(ViewHolder holder, Object item);

    public abstract void onItemUnselected(ViewHolder holder, Object item);

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = getViewHolder(position, convertView, parent);

        convert(holder, getItem(position));

        if (this.selectedPosition == position) {
            this.onItemSelected(holder, getItem(position));
        } else {
            this.onItemUnselected(holder, getItem(position));
        }

        return holder.getConvertView();
    }

}
