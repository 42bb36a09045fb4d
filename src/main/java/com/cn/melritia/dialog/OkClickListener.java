/*
 * Confirm handler for AskOpenChestDialog that dismisses it, then calls onConfirm on the dialog's
 * listener when one is set.
 */
package com.cn.melritia.dialog;

import android.view.View;

class OkClickListener implements View.OnClickListener {
    final AskOpenChestDialog dialog;

    OkClickListener(AskOpenChestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
        }
    }
}
