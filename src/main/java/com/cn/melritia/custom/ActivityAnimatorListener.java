/*
 * Once a progress-view animation ends, sets the activity's progress view to VISIBLE (0) or GONE
 * (8) according to the constructor flag, and does nothing if the view is null.
 */
package com.cn.melritia.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ActivityAnimatorListener extends AnimatorListenerAdapter {
    final YActivity activity;
    final boolean visible;

    ActivityAnimatorListener(YActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if(this.activity.mProgressView != null) {
            this.activity.mProgressView.setVisibility(this.visible?0:8);
        }

    }
}
