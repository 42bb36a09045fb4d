/*
 * Factory methods that each build a new, unstarted animation for the caller to attach or start.
 * The Animation results are view animations that move only what is drawn. The ObjectAnimator
 * results change the view's real properties.
 */
package com.cn.melritia.util;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * The room's small effect animations.
 */
public class AnimationUtils2 {

	/**
	 * Fades out and back in, endlessly, starting after startOffset ms.
	 */
	public static Animation fadeLoop(long startOffset) {
		// Alpha runs from 1 to 0.2, so the view never fully disappears. With REVERSE each cycle is
		// 800 ms out and 800 ms back, so one full blink takes 1.6 s.
		Animation animation = new AlphaAnimation(1f, 0.2f);
		animation.setDuration(800);
		animation.setStartOffset(startOffset);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		return animation;
	}

	/**
	 * Fades out once and stays hidden.
	 */
	public static Animation fadeOutOnce() {
		Animation animation = new AlphaAnimation(1f, 0f);
		animation.setDuration(1000);
		// fillAfter keeps the last frame, alpha 0, after the end, but the view itself stays
		// visible to layout and touch.
		animation.setFillAfter(true);
		return animation;
	}

	/**
	 * Drops in from distance px above and bounces where it lands.
	 */
	public static Animation slideDownIn(int distance) {
		// Starts distance px above its place (a negative y delta) and ends at 0; for example, 200
		// starts the view 200 px up.
		Animation animation = new TranslateAnimation(0, 0, -distance, 0);
		animation.setDuration(1200);
		animation.setInterpolator(new BounceInterpolator());
		return animation;
	}

	/**
	 * Moves the view up from startY to startY - distance (translationY), slowing at the end.
	 */
	public static ObjectAnimator floatUpAnimator(View view, int startY, int distance) {
		return floatUp(view, startY, distance, 1000, new DecelerateInterpolator());
	}

	/**
	 * The same rise as floatUpAnimator, over twice the time, easing in and out.
	 */
	public static ObjectAnimator floatUpAnimatorAlt(View view, int startY, int distance) {
		return floatUp(view, startY, distance, 2000, new AccelerateDecelerateInterpolator());
	}

	private static ObjectAnimator floatUp(View view, int startY, int distance, long duration, TimeInterpolator interpolator) {
		// The values are absolute, not relative: translationY jumps to startY first, so startY 0
		// and distance 100 run from 0 to -100.
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", startY, startY - distance);
		animator.setDuration(duration);
		animator.setInterpolator(interpolator);
		return animator;
	}

	/**
	 * Grows the view to scale times its size and back.
	 */
	public static ObjectAnimator scaleAnimator(View view, float scale) {
		// Keyframes 1, scale, 1 on both axes bring the view back to its own size; a scale of 1.2
		// grows it by a fifth at 150 ms.
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
				PropertyValuesHolder.ofFloat("scaleX", 1f, scale, 1f),
				PropertyValuesHolder.ofFloat("scaleY", 1f, scale, 1f));
		animator.setDuration(300);
		return animator;
	}

	/**
	 * Rocks the view a few degrees either way about its centre, three times.
	 */
	public static Animation shakeAnimation() {
		// CycleInterpolator(3) swings the 0–10 degree rotation as a sine, reaching +10 and -10
		// three times in 600 ms and ending at 0.
		Animation animation = new RotateAnimation(0, 10, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(600);
		animation.setInterpolator(new CycleInterpolator(3));
		return animation;
	}
}
