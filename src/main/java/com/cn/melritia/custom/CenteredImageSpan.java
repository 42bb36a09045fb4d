/*
 * An image span that centres its drawable vertically within the line rather than on the baseline,
 * and sizes the line to the drawable's height.
 */
package com.cn.melritia.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Context context, @DrawableRes int resourceId) {
        super(context, resourceId);
    }

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = this.getDrawable();
        canvas.save();
        // The offset is top plus half the leftover height. For example, top 0, bottom 60 and a
        // drawable 40 high give 10. The baseline y is not used.
        int transY = ((bottom - top - drawable.getBounds().bottom) / 2) + top;
        canvas.translate(x, (float)transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = this.getDrawable();
        Rect bounds = drawable.getBounds();
        if(fm != null) {
            Paint.FontMetricsInt paintMetrics = paint.getFontMetricsInt();
            int fontHeight = paintMetrics.bottom - paintMetrics.top;
            int drawableHeight = bounds.bottom - bounds.top;
            // With font height 40 and drawable height 60, ascent is 40 and descent is 20. The line
            // then spans exactly 60, centred a quarter of the font height above the baseline.
            int descent = drawableHeight / 2 - fontHeight / 4;
            int ascent = drawableHeight / 2 + fontHeight / 4;
            fm.ascent = -ascent;
            fm.top = -ascent;
            fm.bottom = descent;
            fm.descent = descent;
        }

        // The width is bounds.right, which equals the drawable width only when its bounds start at
        // zero.
        return bounds.right;
    }
}
