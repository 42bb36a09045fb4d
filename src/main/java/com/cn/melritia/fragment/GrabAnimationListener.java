/*
 * Keeps chestBigImage disabled while the Animator it listens to is running and enables it again
 * when the animation ends. At that point it also schedules a HideViewsTask to run two seconds
 * later.
 */
package com.cn.melritia.fragment;

import android.animation.Animator;
import android.os.Handler;

class GrabAnimationListener implements Animator.AnimatorListener {

	final ActShowFragment fragment;

	GrabAnimationListener(ActShowFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationCancel(Animator arg0) {
	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		fragment.chestBigImage.setEnabled(true);

		// new Handler() uses the calling thread's Looper, and the delay is in milliseconds.
		new Handler().postDelayed(new HideViewsTask(this), 2000L);
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {
	}

	@Override
	public void onAnimationStart(Animator arg0) {
		fragment.chestBigImage.setEnabled(false);
	}
}
