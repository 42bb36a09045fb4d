/*
 * Animation listener that, once an animation ends, clears the animation from the activity's
 * mitaoPlanTip and sets that view to GONE; start and repeat events are ignored.
 */
package com.cn.melritia.activity;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements android.view.animation.Animation.AnimationListener {
    HideAnimationListener(LiveSuperBaseActivity liveSuperbaseactivity) {
        activity = liveSuperbaseactivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Skips the work if the view was never bound.
        if (activity.mitaoPlanTip != null) {
            activity.mitaoPlanTip.clearAnimation();
            activity.mitaoPlanTip.setVisibility(View.GONE);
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
