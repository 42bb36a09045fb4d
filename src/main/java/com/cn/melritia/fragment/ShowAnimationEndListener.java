/*
 * Ties the chest animation to its controls. The big chest image is disabled while the animation
 * runs; at the end the hint layout appears and its upward animation starts.
 */
package com.cn.melritia.fragment;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationEndListener implements Animation.AnimationListener {
	final ActShowFragment fragment;
	
	ShowAnimationEndListener(final ActShowFragment pFragment) {
		fragment = pFragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	    // chestHintUpAnim must already exist when this animation ends.
	    fragment.chestHintLayout.setVisibility(View.VISIBLE);
        fragment.chestHintUpAnim.start();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
	    fragment.chestBigImage.setEnabled(false);
	}
}
