/*
 * Runs when an animation ends and sets the dialog's progress bar to visible or gone, according to
 * the flag given at construction. The bar therefore changes only after the animation finishes.
 */
package com.cn.melritia.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeAnimatorListener extends AnimatorListenerAdapter {
    final GiftDialog dialog;
    final boolean visible;

    FadeAnimatorListener(GiftDialog dialog, boolean visible) {
        this.dialog = dialog;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dialog.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
