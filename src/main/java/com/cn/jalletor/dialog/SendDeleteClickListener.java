/*
 * Closes the send dialog when the delete icon is clicked, which also fires the listener's
 * onDismiss.
 */
package com.cn.jalletor.dialog;

import android.view.View;

class SendDeleteClickListener implements View.OnClickListener {
    final SendRedpacketDialog dialog;

    SendDeleteClickListener(SendRedpacketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
