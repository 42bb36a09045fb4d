/*
 * Applies the progress bar's final visibility once the fade animation from
 * SendRedpacketDialog.setProgressVisible ends. Each call creates its own listener carrying the
 * target state.
 */
package com.cn.jalletor.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SendProgressAnimatorListener extends AnimatorListenerAdapter {
    final SendRedpacketDialog dialog;
    final boolean visible;

    SendProgressAnimatorListener(SendRedpacketDialog dialog, boolean visible) {
        this.dialog = dialog;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dialog.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
