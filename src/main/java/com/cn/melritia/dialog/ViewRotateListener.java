/*
 * Second step of a shake: when the -5 degree tilt ends, it starts the stored 10-degree tilt on the
 * same view. That tilt's RotateChainListener then ends the chain.
 */
package com.cn.melritia.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

class ViewRotateListener implements Animation.AnimationListener{
    final HitEggDialog dialog;
    final View view;
    final RotateAnimation animation;
    ViewRotateListener(HitEggDialog dialog, View view, RotateAnimation animation){
        this.dialog = dialog;
        this.view = view;
        this.animation = animation;
    }
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Uses the field, not the parameter, since the parameter is the tilt that just ended.
        view.setAnimation(this.animation);
        view.startAnimation(this.animation);
        this.animation.startNow();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
