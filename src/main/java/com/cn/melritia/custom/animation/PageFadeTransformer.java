/*
 * Fades a pager page with its distance from centre and cancels the usual horizontal slide, so the
 * page moves vertically instead.
 */
package com.cn.melritia.custom.animation;

import android.support.v4.view.ViewPager;
import android.view.View;

public class PageFadeTransformer implements ViewPager.PageTransformer {
	@Override
	public void transformPage(View view, float position) {
		// 小于-1或者大于1时的处理
		float alpha = 0f;
		// Position 0.25 or -0.25 gives alpha 0.75; beyond -1 or 1 the alpha stays 0.
		if (0 <= position && position <= 1) {
			alpha = 1 - position;
		} else if (-1 < position && position < 0) {
			alpha = position + 1;
		}
		view.setAlpha(alpha);

		view.setTranslationX(view.getWidth() * -position);
		view.setTranslationY(view.getHeight() * position);
	}
}
