/*
 * Runs a timed fireworks show. start() picks the burst points and colours, records the start time
 * and schedules run() for DURATION later. Each onDraw works out from the elapsed time where every
 * rocket is, draws it and asks for the next frame, so the animation keeps going for as long as
 * startTime is set. run() clears startTime, hides the view and calls the listener.
 */
package com.cn.melritia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Fireworks: rockets rise one after another and burst into sparks that spread and fade. After
 * DURATION the view hides itself and tells its listener.
 */
public class FireworksView extends View implements Runnable {
	private static final long DURATION = 4000;
	private static final int ROCKETS = 7;
	private static final int SPARKS = 16;
	private static final long INTERVAL = 350; // ms between two rockets
	private static final float RISE = 600, BURST = 1200; // ms of each phase
	private static final int[] COLORS = {0xFFFF5252, 0xFFFFD740, 0xFF69F0AE, 0xFF40C4FF, 0xFFE040FB};

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random random = new Random();
	private final float[] burstX = new float[ROCKETS];
	private final float[] burstY = new float[ROCKETS];
	private final int[] burstColor = new int[ROCKETS];
	private long startTime = -1;
	private OnRefreshRequestedListener listener;

	public FireworksView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnFireworksViewListener(OnRefreshRequestedListener listener) {
		this.listener = listener;
	}

	public void start() {
		// Burst points are fractions of the view, in its middle part and upper half.
		for (int i = 0; i < ROCKETS; i++) {
			burstX[i] = 0.15f + random.nextFloat() * 0.7f;
			burstY[i] = 0.15f + random.nextFloat() * 0.35f;
			burstColor[i] = COLORS[random.nextInt(COLORS.length)];
		}
		startTime = SystemClock.uptimeMillis();
		// A pending end is dropped, so calling start() again gives a full DURATION.
		removeCallbacks(this);
		postDelayed(this, DURATION);
		invalidate();
	}

	/**
	 * Ends the show.
	 */
	@Override
	public void run() {
		startTime = -1;
		setVisibility(GONE);
		if (listener != null) {
			listener.onRefreshRequested();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Before start() or after run(), nothing is drawn and no further frame is requested.
		if (startTime < 0) {
			return;
		}
		long elapsed = SystemClock.uptimeMillis() - startTime;
		int width = getWidth();
		int height = getHeight();
		// Sparks spread out to 30% of the view's shorter side.
		float spread = Math.min(width, height) * 0.3f;
		for (int i = 0; i < ROCKETS; i++) {
			// Rocket i starts i * INTERVAL ms after start. For example, rocket 6 starts at 2100 ms
			// and finishes its 1800 ms at 3900 ms, just inside DURATION.
			float t = elapsed - i * INTERVAL;
			if (t < 0 || t > RISE + BURST) {
				continue;
			}
			float x = burstX[i] * width;
			float y = burstY[i] * height;
			paint.setColor(burstColor[i]);
			if (t < RISE) {
				// The rocket rises linearly from the bottom edge to its burst height over RISE ms;
				// at t = 300 it is halfway up.
				canvas.drawCircle(x, height - (height - y) * t / RISE, 6, paint);
			} else {
				float p = (t - RISE) / BURST;
				// Alpha falls from 255 to 0 across the burst; setColor above resets it to opaque
				// for each rocket, because every colour in COLORS is opaque.
				paint.setAlpha((int) (255 * (1 - p)));
				for (int k = 0; k < SPARKS; k++) {
					double angle = 2 * Math.PI * k / SPARKS;
					// Sparks drop a little as they spread.
					canvas.drawCircle(x + (float) Math.cos(angle) * spread * p,
							y + (float) Math.sin(angle) * spread * p + spread * 0.3f * p * p, 5, paint);
				}
			}
		}
		// Requests the next frame; redrawing goes on until run() clears startTime.
		postInvalidateOnAnimation();
	}
}
