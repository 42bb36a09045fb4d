/*
 * Scrolls its single text line by moving the scroll offset a fixed step every FRAME_MS, using a
 * Runnable that posts itself again. The offset starts at minus the view width, so the text enters
 * from the right edge.
 */
package com.cn.melritia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that, once started, scrolls from the right edge to the left until its end
 * has passed, then starts over, at a fixed speed.
 */
public class MarqueeGovernText extends TextView implements Runnable {
	private static final int FRAME_MS = 20;
	private int offset;
	private boolean running;

	public MarqueeGovernText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setHorizontallyScrolling(true);
	}

	public void startMarquee() {
		stopMarquee();
		running = true;
		// If this is called before layout, getWidth is 0 and the text starts at the left edge.
		offset = -getWidth();
		post(this);
	}

	public void stopMarquee() {
		running = false;
		removeCallbacks(this);
		scrollTo(0, 0);
	}

	@Override
	public void run() {
		if (!running) {
			return;
		}
		// The step is 2 dp and at least 1 px; at density 3 that is 6 px every 20 ms.
		offset += Math.max(1, (int) (2 * getResources().getDisplayMetrics().density));
		// Once the offset passes the line width, the text has fully left on the left, so it
		// restarts from the right.
		if (getLayout() != null && offset > getLayout().getLineWidth(0)) {
			offset = -getWidth();
		}
		scrollTo(offset, 0);
		postDelayed(this, FRAME_MS);
	}
}
