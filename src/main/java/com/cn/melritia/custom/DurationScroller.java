/*
 * Scales each scroll's duration by factor and truncates it to an int: 250 ms at 1.5 becomes 375
 * ms, and a factor of 0 gives 0.
 */
package com.cn.melritia.custom;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * AutoScrollViewPager's scroller: every scroll takes factor times its normal duration.
 */
class DurationScroller extends Scroller {
	private double factor = 1.0;

	DurationScroller(Context context) {
		// The interpolator slows each scroll down towards its end.
		super(context, new DecelerateInterpolator());
	}

	void setScrollFactor(double factor) {
		this.factor = factor;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
	}
}
