/*
 * Chains animations for ActShowFragment: when the Animator it listens to ends, chestHintLayout
 * starts the fragment's chestFadeAnim.
 */
package com.cn.melritia.fragment;

import android.animation.Animator;

class ParkingAnimationListener implements Animator.AnimatorListener {

	final ActShowFragment fragment;

	ParkingAnimationListener(ActShowFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationCancel(Animator arg0) {
	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		// A cancelled Animator also calls onAnimationEnd, so the fade runs after a cancel too.
		fragment.chestHintLayout.startAnimation(fragment.chestFadeAnim);
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {
	}

	@Override
	public void onAnimationStart(Animator arg0) {
	}
}
