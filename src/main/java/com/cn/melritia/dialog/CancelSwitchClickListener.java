/*
 * Cancel button handler for SwitchAccountDialog: it dismisses the dialog first, then calls
 * onCancel only when a listener was supplied.
 */
package com.cn.melritia.dialog;

import android.view.View;

class CancelSwitchClickListener implements android.view.View.OnClickListener {
    final SwitchAccountDialog dialog;

    CancelSwitchClickListener(SwitchAccountDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        if (this.dialog.listener != null)
            this.dialog.listener.onCancel();
    }
}
