/*
 * Reads the display metrics of the context's resources and returns the width and then the height
 * as a pair, in pixels.
 */
package com.cn.common.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

/**
 * Screen size in pixels: first is the width, second the height.
 */
public class ScreenUtil {

	public static Pair<Integer, Integer> getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new Pair<Integer, Integer>(metrics.widthPixels, metrics.heightPixels);
	}
}
