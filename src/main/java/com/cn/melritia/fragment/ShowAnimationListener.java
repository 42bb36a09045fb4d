/*
 * Acts only when the animation ends. It enables the big chest image, hides the hint while keeping
 * its space, and shows the explain image.
 */
package com.cn.melritia.fragment;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
    ShowAnimationListener(ActShowFragment fragment) {
        this.fragment = fragment;
    }

    final ActShowFragment fragment;

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.chestBigImage.setEnabled(true);
        fragment.chestHintLayout.setVisibility(View.INVISIBLE);
        fragment.chestExplainImage.setVisibility(View.VISIBLE);
    }
}
