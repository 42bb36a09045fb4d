/*
 * Builds a Y-axis spin for a TextView: one 900 ms full turn, then a second turn repeating without
 * end (-1 is infinite). The returned set therefore never ends on its own.
 */
package com.cn.jalletor.style;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.TextView;

public class RedpacketAnimations {

	public static AnimatorSet createFlipAnimation(TextView fanA) {
		int duration = 900;
		ObjectAnimator oa1 = ObjectAnimator.ofFloat(fanA, "rotationY", 0f, 360f).setDuration(duration);
		oa1.setRepeatCount(0);
		ObjectAnimator oa2 = ObjectAnimator.ofFloat(fanA, "rotationY", 0f, 360f).setDuration(duration);
		oa2.setRepeatCount(-1);

		AnimatorSet set = new AnimatorSet();
		set.playSequentially(oa1, oa2);
		return set;
	}

}
