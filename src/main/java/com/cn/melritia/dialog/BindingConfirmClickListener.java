/*
 * Confirm handler for BindingDialog that dismisses the dialog, then calls the dialog's listener if
 * one was supplied.
 */
package com.cn.melritia.dialog;

import android.view.View;

class BindingConfirmClickListener implements View.OnClickListener {
    final BindingDialog dialog;

    BindingConfirmClickListener(BindingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The listener is optional; with a null listener, confirm behaves just like cancel.
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
        }
    }
}
