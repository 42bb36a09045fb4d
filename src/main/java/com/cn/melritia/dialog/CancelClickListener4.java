/*
 * Cancel handler for AskOpenChestDialog that dismisses it, then calls onCancel on the dialog's
 * listener when one is set.
 */
package com.cn.melritia.dialog;

import android.view.View;

class CancelClickListener4 implements View.OnClickListener {
    final AskOpenChestDialog dialog;

    CancelClickListener4(AskOpenChestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
    }
}
