/*
 * Moves LaunchActivity's launch layout sideways on every animation frame, using the animator's
 * current value as its X position. The animator must therefore produce float values for the cast
 * to succeed.
 */
package com.cn.melritia;

import android.animation.ValueAnimator;

class LaunchAnimatorListener implements ValueAnimator.AnimatorUpdateListener{

    private final LaunchActivity owner;

    LaunchAnimatorListener(LaunchActivity activity){
        this.owner = activity;
    }

    private float animatedX;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        animatedX = (float) animation.getAnimatedValue();
        owner.launchLayout.setX(animatedX);
    }

}
