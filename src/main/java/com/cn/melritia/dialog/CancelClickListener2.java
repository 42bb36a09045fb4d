/*
 * Click handler that only dismisses the feedback dialog; it never calls the FeedbackListener, so
 * nothing is submitted.
 */
package com.cn.melritia.dialog;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
    final FeedbackDialog dialog;

    CancelClickListener2(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
