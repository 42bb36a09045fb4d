/*
 * Finishes a shake: when the 10-degree tilt ends, it detaches the listeners from both tilts and
 * replays the -5 degree tilt without fill, so the egg returns to rest.
 */
package com.cn.melritia.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

class RotateChainListener implements Animation.AnimationListener{
    final HitEggDialog dialog;
    final RotateAnimation firstRotate;
    final RotateAnimation secondRotate;
    final View view;
    RotateChainListener(HitEggDialog dialog, RotateAnimation first, RotateAnimation second, View view){
        this.dialog = dialog;
        this.firstRotate = first;
        this.secondRotate = second;
        this.view = view;
    }
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing the second tilt's listener stops its end from starting the 10-degree tilt again
        // through ViewRotateListener.
        firstRotate.setAnimationListener(null);
        secondRotate.setAnimationListener(null);
        // Without fill, the view drops the rotation once this last step ends.
        secondRotate.setFillAfter(false);
        view.setAnimation(secondRotate);
        view.startAnimation(secondRotate);
        secondRotate.startNow();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
