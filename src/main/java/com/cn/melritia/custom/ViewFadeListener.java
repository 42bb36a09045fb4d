/*
 * Sets the ApkDownloader progress view's final visibility once its fade animation ends: 0 is
 * View.VISIBLE and 8 is View.GONE.
 */
package com.cn.melritia.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ViewFadeListener extends AnimatorListenerAdapter {
    final ApkDownloader downloader;
    final boolean visible;

    ViewFadeListener(ApkDownloader downloader, boolean visible) {
        this.downloader = downloader;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // progressView is read when the animation ends, not when this listener was created.
        downloader.progressView.setVisibility(visible ? 0 : 8);
    }
}
