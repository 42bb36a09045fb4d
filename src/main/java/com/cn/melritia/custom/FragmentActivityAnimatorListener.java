/*
 * Once a progress-view animation ends, sets the YFragmentActivity's progress view to VISIBLE (0)
 * or GONE (8) according to the constructor flag, and skips a null view.
 */
package com.cn.melritia.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FragmentActivityAnimatorListener extends AnimatorListenerAdapter {
    final YFragmentActivity activity;
    final boolean visible;

    FragmentActivityAnimatorListener(YFragmentActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if(this.activity.progressView != null) {
            this.activity.progressView.setVisibility(this.visible?0:8);
        }

    }
}
