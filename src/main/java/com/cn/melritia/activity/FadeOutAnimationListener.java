/*
 * Animation listener that, once an animation ends, clears the animation from the activity's
 * levelUpText and sets that view to GONE; start and repeat events are ignored.
 */
package com.cn.melritia.activity;

import android.view.View;
import android.view.animation.Animation;

class FadeOutAnimationListener implements android.view.animation.Animation.AnimationListener {
    FadeOutAnimationListener(LiveSuperBaseActivity liveSuperbaseactivity) {
        activity = liveSuperbaseactivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Skips the work if the view was never bound.
        if (activity.levelUpText != null) {
            activity.levelUpText.clearAnimation();
            activity.levelUpText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    final LiveSuperBaseActivity activity;
}
