/*
 * Confirm handler for UpdateDialog that dismisses it and notifies the listener only in showConfirm
 * mode.
 */
package com.cn.melritia.dialog;

import android.view.View;

class UpdateConfirmClickListener implements View.OnClickListener {
    final UpdateDialog dialog;

    UpdateConfirmClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // When showConfirm is false, confirm acts exactly like cancel.
        if (dialog.listener != null && dialog.showConfirm) {
            dialog.listener.onConfirm();
        }
    }
}
