/*
 * Converts dp and sp values to pixels using the display density.
 */
package com.cn.bravatix.util;

import android.content.Context;

/**
 * dimen限定符相关的工具
 * 
 */
public class DimenUtil {

	public static int dipToPixels(Context context, float dipValue) {
		if (null == context) {
			return (int) dipValue;
		}

		// -1 and -2 are Android's match_parent and wrap_content values, so they pass through
		// unscaled.
		if(-1 == dipValue){
			return -1;
		}else if(-2 == dipValue){
			return -2;
		}else{
			final float scale = context.getResources().getDisplayMetrics().density;
			// Adding 0.5 rounds to the nearest pixel, so 3dp at density 1.5 gives 4.5 + 0.5, which
			// is 5.
			return (int) (dipValue * scale + 0.5f);
		}
	}

	public static int spToPx(Context context, float spValue) {
		// Unlike dipToPixels, this has no null-context check and no special values.
		return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
