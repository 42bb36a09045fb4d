/*
 * Draws the usual horizontal bar, then writes the progress over its centre as a whole-number
 * percentage in white 10 sp text.
 */
package com.cn.melritia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar with its percentage written in the middle.
 */
public class TextProgressView extends ProgressBar {
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TextProgressView(Context context, AttributeSet attrs) {
		// The style attribute makes the bar horizontal.
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Integer division truncates, so 2 of 3 gives 66%; a max of 0 shows 0% instead of dividing
		// by zero.
		String text = (getMax() == 0 ? 0 : getProgress() * 100 / getMax()) + "%";
		// Subtracting ascent and descent, then halving, puts the text's vertical middle at the
		// view's middle.
		canvas.drawText(text, getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
	}
}
