/*
 * Base list adapter that holds the rows and the inflater shared by its subclasses. It answers
 * count, item and id straight from the list, while row building is left to the subclasses' getView
 * overrides.
 */
package com.cn.jalletor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class RedpacketListAdapter extends BaseAdapter {
    public List items;
    protected LayoutInflater inflater;

    public RedpacketListAdapter(Context context, List items) {
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null list is ignored and the old rows stay. Otherwise the list is swapped and the attached
     * list view is asked to redraw.
     */
    public void setItems(List items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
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
        // The position doubles as the id, so an id follows the row's place, not its item, across
        // setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns the recycled view unchanged, or null when there is none, so a subclass must
        // override this to show anything.
        return convertView;
    }
}
