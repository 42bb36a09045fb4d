/*
 * Base list adapter that owns the item list and tracks scroll state for subclasses. Registered as
 * the list's scroll listener, it records the visible row count on every scroll callback and a
 * scrolling flag on state changes. getView returns null here, so subclasses must supply rows.
 */
package com.cn.melritia.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.jj.mitao2.R;

import java.util.ArrayList;
import java.util.List;

public class BaseListAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener {

	protected Context context;

	protected List items;
	protected LayoutInflater inflater;
	protected Drawable placeholder = null;

	public int scrollPosition = 0;
	public int visibleCount = 0;
	public boolean scrolling = false;

	/**
	 * Construct this object.
	 * 
	 * @param context
	 *            Context
	 */
	public BaseListAdapter(Context context, List data) {
		super();

		this.context = context;

		// A null list becomes an empty one, and setItems also ignores null, so items stays
		// non-null after construction.
		if (data == null) {
			this.items = new ArrayList();
		} else {
			this.items = data;
		}
		
		// The placeholder drawable is loaded once per adapter, when it is built.
		this.placeholder = this.context.getResources()
				.getDrawable(R.mipmap.ic_launcher);
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void onScrollIdle(AbsListView view) {
	}

	public void setItems(List data) {
		if (data != null) {
			// Clears the scrolling flag so state from the old list does not carry over to the new
			// data.
			this.scrolling = false;
			this.items = data;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 可见的item数量
		this.visibleCount = visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Touch scroll and fling both set scrolling; only idle clears it, saves the first visible
		// position and then runs onScrollIdle, so the hook sees the updated scrollPosition.
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			this.scrolling = true;

			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			this.scrolling = false;
			this.scrollPosition = view.getFirstVisiblePosition();
			this.onScrollIdle(view);

			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			this.scrolling = true;

			break;
		}
	}

}
