/*
 * When the progress bar's fade animation ends, sets the bar's visibility to the target chosen in
 * BaseRedpacketDialog.setProgressVisible, which builds one listener per call with that target.
 */
package com.cn.jalletor.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ProgressAnimatorListener extends AnimatorListenerAdapter {
    final BaseRedpacketDialog dialog;
    final boolean visible;

    ProgressAnimatorListener(BaseRedpacketDialog dialog, boolean visible) {
        this.dialog = dialog;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dialog.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
