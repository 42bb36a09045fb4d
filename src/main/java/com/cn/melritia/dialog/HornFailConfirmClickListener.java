/*
 * Confirm handler for HornFailDialog: it closes the dialog, then calls onConfirmed on its
 * listener, skipping the call when the listener is null.
 */
package com.cn.melritia.dialog;

import android.view.View;

class HornFailConfirmClickListener implements View.OnClickListener {

    final HornFailDialog dialog;

    HornFailConfirmClickListener(HornFailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(dialog.listener != null) {
            dialog.listener.onConfirmed();
        }
    }

}
