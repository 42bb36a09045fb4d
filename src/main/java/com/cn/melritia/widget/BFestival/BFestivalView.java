/*
 * Animates the gifts falling and fading, then reports the end through a listener. init resets
 * every gift and starts a thread that redraws every 10 ms while running is true. Each frame
 * advances the visible gifts along their paths, and each new gift is released once the newest one
 * passes 30 percent. After the last gift reaches the bottom, the paint fades out. The loop then
 * stops and posts message 0 to FestivalHandler, which calls listener.onFinish. Drawing relies on
 * the paints and handler created in surfaceCreated.
 */
package com.cn.melritia.widget.BFestival;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

public class BFestivalView extends BFestivalBaseView {

	private Thread animThread;
	private boolean running = false;
	private boolean finishing = false;
	private FestivalHandler handler;
	private Paint giftPaint;
	private Paint clearPaint;

	public BFestivalView(Context context) {
		super(context);
	}

	public BFestivalView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BFestivalView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void drawFrame() {
		try {
			canvas = holder.lockCanvas();
			if (canvas != null) {
				// Both calls wipe the previous frame to full transparency before the gifts are
				// redrawn.
				canvas.drawColor(0, PorterDuff.Mode.CLEAR);
				canvas.drawPaint(clearPaint);
				drawGifts();
			}
		} catch (Exception e) {
			// 本帧绘制失败时直接跳过
		} finally {
			// The canvas is posted only if the lock returned one.
			if (canvas != null)
				holder.unlockCanvasAndPost(canvas);
		}
	}

	/**
	 * The number of gifts, counted from the head of the list, that are currently drawn; it grows
	 * during a run and is reset to 1 by init.
	 */
	int visibleCount = 1;

	private void drawGifts() {
		int totalCount = gifts.size();
		float[] pos;
		for (int i = 0; i < visibleCount; i++) {
			GiftItem gift = (GiftItem) gifts.get(i);
			pos = new float[2];
			pathMeasure.setPath(gift.getPath(), false);
			// The path is height long, so a progress of 0 to 1 maps to the top through the bottom.
			pathMeasure.getPosTan(height * gift.getProgress(), pos, null);

			if (gift.getProgress() < 1) {
				// It takes 49 frames to reach 1, since 48 steps of 0.0208 give 0.9984.
				gift.setProgress(gift.getProgress() + 0.0208f);
				if (gift.getBitmap() != null) {
					canvas.drawBitmap(gift.getBitmap(), pos[0], pos[1] - yOffset, giftPaint);
				}
				// Only the newest visible gift can release the next one; it passes 0.3 after 15
				// frames, and the count is capped at the list size.
				if (visibleCount <= i + 1 && gift.getProgress() > 0.3f) {
					visibleCount++;
					if (visibleCount > totalCount) {
						visibleCount = totalCount;
					}
				}
			} else {
				int currentAlpha = giftPaint.getAlpha();
				if (gift.getBitmap() != null) {
					canvas.drawBitmap(gift.getBitmap(), pos[0], pos[1] - yOffset, giftPaint);
				}

				// The fade starts only once the last gift in the list has finished its path.
				if (i == totalCount - 1) {
					finishing = true;
					// At zero alpha the loop flag drops, the frame is cleared, and the finish
					// message is posted.
					if (currentAlpha == 0) {
						running = false;

						canvas.drawColor(0, PorterDuff.Mode.CLEAR);
						canvas.drawPaint(clearPaint);
						handler.sendEmptyMessage(0);
					}
				}

			}
		}

		if (finishing) {
			int alpha = giftPaint.getAlpha();
			if (alpha > 0) {
				// 255 steps down by 5 reach exactly 0 after 51 frames, so alpha never goes
				// negative.
				alpha -= 5;
			}
			giftPaint.setAlpha(alpha);
		}

	}

	/**
	 * 开启动画
	 */
	public void init() {
		// A second call while the animation runs is ignored, so only one drawing thread exists at
		// a time.
		if (running) {
			return;
		}

		visibleCount = 1;
		if (gifts != null) {
			for (Object obj : gifts) {
				GiftItem gift = (GiftItem) obj;
				gift.setProgress(0);
			}
		}

		running = true;
		finishing = false;
		if (giftPaint != null) {
			// Restores full opacity after a previous fade; the paint is still null before the
			// surface is created.
			giftPaint.setAlpha(255);
		}
		animThread = new Thread(this);
		animThread.start();
	}

	@Override
	public void run() {
		// The parent run is empty.
		super.run();

		try {
			while (running) {
				drawFrame();
				// An interrupt during this sleep ends the loop through the catch.
				Thread.sleep(10);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Package-visible so FestivalHandler can read it.
	 */
	FestivalListener listener;

	public void setOnBFestivalListener(FestivalListener listener) {
		this.listener = listener;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		super.surfaceChanged(holder, format, width, height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);

		handler = new FestivalHandler(this);

		giftPaint = new Paint();
		giftPaint.setAlpha(255);

		clearPaint = new Paint();
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stopping and joining the thread before the parent recycles the bitmaps keeps the drawing
		// thread from using them afterwards.
		running = false;
		try {
			if (animThread != null) {
				animThread.interrupt();
				animThread.join();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (handler != null) {
			// Drops a finish message that was posted but not yet delivered.
			handler.removeMessages(0);
		}

		super.surfaceDestroyed(holder);
	}

}
