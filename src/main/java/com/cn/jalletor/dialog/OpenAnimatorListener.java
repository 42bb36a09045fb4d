/*
 * Listens to the second stage of the open button's flip animation. At the start it reports
 * onOpenAnimationStart and puts the third open hint into the not-received text. At the end it
 * re-enables the button that OpenClickListener disabled and reports onOpenAnimationEnd.
 */
package com.cn.jalletor.dialog;

import android.animation.Animator;

import com.cn.jalletor.R;

class OpenAnimatorListener implements Animator.AnimatorListener {

    OpenAnimatorListener(OpenClickListener openClickListener) {
        super();
        parent = openClickListener;
    }

    final OpenClickListener parent;

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Until this runs the open button stays disabled, so the user cannot tap it again.
        parent.view.setEnabled(true);
        if (parent.dialog.callback != null) {
            parent.dialog.callback.onOpenAnimationEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (parent.dialog.callback != null) {
            parent.dialog.callback.onOpenAnimationStart();
        }
        parent.dialog.setNotReceiveHint(parent.dialog.getContext().getString(R.string.red_packets_open_hint3));
    }
}
