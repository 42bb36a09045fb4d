/*
 * Confirm button handler for SwitchAccountDialog: it dismisses the dialog, then calls onConfirm on
 * its listener only when one is set.
 */
package com.cn.melritia.dialog;

import android.view.View;

class ConfirmSwitchClickListener implements android.view.View.OnClickListener {
    final SwitchAccountDialog dialog;

    ConfirmSwitchClickListener(SwitchAccountDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        if (this.dialog.listener != null)
            this.dialog.listener.onConfirm();
    }
}
