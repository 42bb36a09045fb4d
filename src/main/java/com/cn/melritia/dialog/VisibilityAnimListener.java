/*
 * Animator listener that shows or hides the car gift dialog's progress bar, according to the
 * visible flag, once the animation ends. The bar keeps its current visibility until then.
 */
package com.cn.melritia.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class VisibilityAnimListener extends AnimatorListenerAdapter {
	boolean visible;
	final CarGiftDialog dialog;

	VisibilityAnimListener(CarGiftDialog dialog, boolean visible) {
		this.dialog = dialog;
		this.visible = visible;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		dialog.progressBar.setVisibility(visible ? View.VISIBLE
				: View.GONE);
	}
}
