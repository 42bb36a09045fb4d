package com.cn.bravatix.custom.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the wheel picker: a column of the visible items with the current one in the
 * middle; dragging moves the current item one row at a time, and every change of the current
 * item goes to the changing listeners.
 */
public class WheelView extends LinearLayout {
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	private WheelTextAdapter adapter;
	private int currentItem;
	private int visibleItems = 5;
	private float lastY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * An index outside the items is ignored; the change is not animated.
	 */
	public void setCurrentItem(int index, boolean animated) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		refresh();
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(listeners)) {
			listener.onChanged(this, old, index);
		}
	}

	public void setViewAdapter(WheelTextAdapter adapter) {
		this.adapter = adapter;
		refresh();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		refresh();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	private void refresh() {
		while (getChildCount() < visibleItems) {
			addView(new TextView(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		while (getChildCount() > visibleItems) {
			removeViewAt(getChildCount() - 1);
		}
		for (int i = 0; adapter != null && i < visibleItems; i++) {
			TextView view = (TextView) getChildAt(i);
			adapter.bindItem(currentItem - visibleItems / 2 + i, view);
			view.setAlpha(i == visibleItems / 2 ? 1f : 0.4f);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			lastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && adapter != null && getChildAt(0).getHeight() > 0) {
			int rows = (int) ((event.getY() - lastY) / getChildAt(0).getHeight());
			if (rows != 0) {
				lastY += rows * getChildAt(0).getHeight();
				setCurrentItem(Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem - rows)));
			}
		}
		return true;
	}
}
