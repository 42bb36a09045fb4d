/*
 * Animation listener that calls hideLiveTimeTip on the activity when its animation ends. Start and
 * repeat events do nothing.
 */
package com.cn.melritia.activity;

import android.view.animation.Animation;

class LiveAnimationEndListener implements Animation.AnimationListener {
    final LiveActivity activity;

    LiveAnimationEndListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.hideLiveTimeTip();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
