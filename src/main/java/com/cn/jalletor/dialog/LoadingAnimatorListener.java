/*
 * Completes the progress bar's alpha fade in a receive dialog. When the fade ends, it sets the bar
 * VISIBLE or GONE to match the flag given at construction.
 */
package com.cn.jalletor.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class LoadingAnimatorListener extends AnimatorListenerAdapter {

    final RedPacketReceiveDialog dialog;

    /**
     * true means VISIBLE is applied at fade end, false means GONE.
     */
    final boolean visible;


    LoadingAnimatorListener(RedPacketReceiveDialog redPacketReceiveDialog, boolean show) {
        super();
        dialog = redPacketReceiveDialog;
        visible = show;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        dialog.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
