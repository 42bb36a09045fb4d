/*
 * Runnable that makes the carousel's bottom image visible and starts the given scale animation on
 * it. Visibility is set first so the animation plays on a shown view.
 */
package com.cn.melritia.fragment;

import android.view.View;
import android.view.animation.ScaleAnimation;

class ScaleAnimTask implements Runnable {
    final ActShowFragment fragment;
    final ScaleAnimation animation;
    
    ScaleAnimTask(final ActShowFragment pFragment, final ScaleAnimation pAnim) {
        fragment = pFragment;
        animation = pAnim;
    }
    
    @Override
    public void run() {
        fragment.carouselBottomImage.setVisibility(View.VISIBLE);
        fragment.carouselBottomImage.startAnimation(animation);       
    }
}
