/*
 * Backs a ListView with a list of T and one row layout. getView takes a ViewHolder from the
 * recycled row or makes a new one, hands it with the item to the subclass's convert, and returns
 * the holder's view. setData swaps the list and notifies the view, which then asks getCount and
 * getView again.
 */
package com.cn.bravatix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over one row layout: each row keeps a ViewHolder and is filled by convert.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> list;
	protected int layoutId;

	public BaseListAdapter(Context context, List<T> list, int layoutId) {
		this.context = context;
		this.list = list;
		this.layoutId = layoutId;
	}

	/**
	 * Called on every getView, so it must set every child view it uses: a recycled holder still
	 * shows the values of the item it last held.
	 */
	public abstract void convert(ViewHolder holder, T item);

	/**
	 * Replaces the rows and redraws the list.
	 */
	public void setData(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no row is requested and getItem is not reached with a
		// null list.
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses the holder of convertView, or inflates the row layout for a new one.
	 */
	public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
		// A recycled convertView comes from an earlier getView, whose ViewHolder constructor
		// stored itself as the tag, so the cast finds the holder without inflating again.
		ViewHolder holder = convertView == null ? new ViewHolder(context, parent, layoutId)
				: (ViewHolder) convertView.getTag();
		// Set on every bind because a recycled holder may now stand for another position.
		holder.position = position;
		return holder;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = getViewHolder(position, convertView, parent);
		convert(holder, getItem(position));
		return holder.getConvertView();
	}
}
