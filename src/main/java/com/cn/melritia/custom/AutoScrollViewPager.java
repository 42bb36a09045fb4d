/*
 * Swaps ViewPager's internal scroller for a DurationScroller and times page turns with a handler.
 * startAutoScroll and scheduleNext post an empty message with what 0 after a delay, stopAutoScroll
 * removes it, and reset moves to the next page or wraps around. Scheduling always clears the
 * pending message first, so at most one turn is queued.
 */
package com.cn.melritia.custom;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.lang.reflect.Field;

/**
 * A ViewPager that, once started, turns to the next page every interval. Automatic turns run at
 * scrollStartValue times the normal scroll duration, swipes at scrollEndValue times.
 */
public class AutoScrollViewPager extends ViewPager {
	final DurationScroller scroller;
	final PagerHandler handler = new PagerHandler(this);
	/**
	 * The pause between two automatic turns, in ms.
	 */
	long currentIndex = 1500;
	double scrollStartValue = 1.0;
	double scrollEndValue = 1.0;
	private boolean cycle;

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new DurationScroller(context);
		try {
			// ViewPager keeps its scroller in the private field mScroller; replacing it sends
			// every scroll through DurationScroller. If the field cannot be set, the error is
			// printed and the pager keeps its own scroller.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(this, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With cycle on, the turn after the last page goes back to the first.
	 */
	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	public void setInterval(long interval) {
		currentIndex = interval;
	}

	public void setAutoScrollDurationFactor(double factor) {
		scrollStartValue = factor;
	}

	public void startAutoScroll() {
		// The first turn waits for the interval plus the scroller's duration: with 1500 ms and 250
		// ms that is 1750 ms.
		scheduleNext(currentIndex + scroller.getDuration());
	}

	public void stopAutoScroll() {
		handler.removeMessages(0);
	}

	void scheduleNext(long delay) {
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, delay);
	}

	/**
	 * Turns to the next page.
	 */
	void reset() {
		PagerAdapter adapter = getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		int next = getCurrentItem() + 1;
		// With 3 pages and page 2 showing, next is 3, so the pager goes back to 0 only when cycle
		// is on. With one page or no adapter it never moves.
		if (next < count) {
			setCurrentItem(next, true);
		} else if (cycle && count > 1) {
			setCurrentItem(0, true);
		}
	}
}
