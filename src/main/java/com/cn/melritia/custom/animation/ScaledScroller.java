/*
 * Scroller that multiplies every five-argument startScroll duration by a settable factor, which
 * starts at 1.
 */
package com.cn.melritia.custom.animation;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {
    private double scaleFactor;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
        scaleFactor = 1;
    }

    public void setScaleFactor(double factor) {
        scaleFactor = factor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The cast truncates: 250 ms at factor 1.5 becomes 375, and at 0.3 becomes 75.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scaleFactor));
    }
}
