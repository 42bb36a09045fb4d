/*
 * Draws a grey 270-degree track and, over it, a coloured arc of value degrees that starts at the
 * same point, both with round caps and a 4 dp stroke.
 */
package com.cn.melritia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring of 270 degrees, open at the bottom, filled clockwise over value degrees.
 */
public class CirqueView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private float value;

	public CirqueView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
	}

	/**
	 * Sets the filled degrees (0 to 270) at once, without animating.
	 */
	public void setValue2UnAnim(float value) {
		this.value = value;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The rectangle is inset by the whole stroke width, so the stroke, which is centred on the
		// arc, stays inside the view.
		float inset = paint.getStrokeWidth();
		bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
		paint.setColor(0xFFE5E5E5);
		// Angles run clockwise from three o'clock, so the arc starts at 135 (lower left) and its
		// 270 degrees end at lower right, leaving the bottom open.
		canvas.drawArc(bounds, 135, 270, false, paint);
		paint.setColor(0xFFFE3E62);
		// The value is drawn as given, in degrees from the same start angle.
		canvas.drawArc(bounds, 135, value, false, paint);
	}
}
