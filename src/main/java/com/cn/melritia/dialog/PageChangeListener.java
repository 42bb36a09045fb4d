/*
 * Records the selected page in the dialog and recolours the indicator dots, so the dot at position
 * modulo the dot count is white and all others are black.
 */
package com.cn.melritia.dialog;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.jj.mitao2.R;

import java.lang.ref.WeakReference;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final CarGiftDialog dialog;

	PageChangeListener(CarGiftDialog dialog) {
		this.dialog = dialog;
	}

	public void onPageScrollStateChanged(int state) {}

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	/**
	 * With no dots the loop body never runs, so the modulo by a zero size is never evaluated.
	 */
	public void onPageSelected(int position) {
		dialog.currentPage = position;
		for (int i = 0; i < dialog.pointRefs.size(); i++) {
			((ImageView) ((WeakReference<ImageView>) dialog.pointRefs
					.get(position % dialog.pointRefs.size())).get())
					.setImageResource(R.drawable.guide_dot_white);
			if (position % dialog.pointRefs.size() != i)
				((ImageView) ((WeakReference<ImageView>) dialog.pointRefs
						.get(i)).get())
						.setImageResource(R.drawable.guide_dot_black);
		}
	}
}
