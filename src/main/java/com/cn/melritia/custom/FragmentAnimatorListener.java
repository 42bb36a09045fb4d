/*
 * Once a progress-view animation ends, sets the fragment's progress view to VISIBLE (0) or GONE
 * (8) according to the constructor flag, and skips a null view.
 */
package com.cn.melritia.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FragmentAnimatorListener extends AnimatorListenerAdapter {
    final YFragmentV4 fragment;
    final boolean visible;

    FragmentAnimatorListener(YFragmentV4 fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if(this.fragment.progressView != null) {
            this.fragment.progressView.setVisibility(this.visible?0:8);
        }

    }
}
