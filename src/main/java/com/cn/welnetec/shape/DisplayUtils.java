/*
 * Static helpers convert between pixels and dp through a densityDpi/160 scale, turn a polar
 * coordinate given in degrees into a point, and clamp a float into a 0–255 alpha value.
 */
package com.cn.welnetec.shape;

import android.content.Context;
import android.graphics.PointF;

public class DisplayUtils {
    public static float pxToDp(float px, Context context) {
        // Example: densityDpi 480 gives scale 3, so 30 px becomes 10 dp.
        final float scale = context.getResources().getDisplayMetrics().densityDpi / 160f;
        return px / scale;
    }

    public static float dpToPx(float dp, Context context) {
        final float scale = context.getResources().getDisplayMetrics().densityDpi / 160f;
        return dp * scale;
    }

    public static PointF polarToPoint(double r, double theta) {
        final double radPerDeg = Math.PI / 180;
        // Example: r 10 and theta 90 give about (0, 10).
        return new PointF((float) ((float) Math.cos(radPerDeg * theta) * r),
                (float) ((float) Math.sin(radPerDeg * theta) * r));
    }

    /**
     * 浮点值转化为透明值
     */
    public static int floatToAlpha(float value) {
        int result = 0;
        // Values above 1 give 255 and values below 0 give 0; 0.5 gives 127 because the cast
        // truncates.
        if (value > 1.0f) {
            result = (int) (255 * 1.0f);
        } else if (value < 0.0f) {
            result = 0;
        } else {
            result = (int) (255 * value);
        }
        return result;
    }
}
