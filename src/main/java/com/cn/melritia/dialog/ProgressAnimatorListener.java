/*
 * Animation-end hook for UserInfoDialog.showProgress. When the fade finishes, it sets the progress
 * view to visible or gone according to the show flag captured at creation.
 */
package com.cn.melritia.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ProgressAnimatorListener extends AnimatorListenerAdapter {
    final UserInfoDialog dialog;
    final boolean show;

    ProgressAnimatorListener(UserInfoDialog dialog, boolean show) {
        this.dialog = dialog;
        this.show = show;
    }

    @Override
	public void onAnimationEnd(Animator animation) {
        // progressBar is a public field and may be null, so it is checked at the moment the
        // animation ends.
        if (dialog.progressBar != null) {
        	dialog.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
