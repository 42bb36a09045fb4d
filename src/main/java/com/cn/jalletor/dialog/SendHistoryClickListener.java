/*
 * Forwards a click on the send-history link to SendRedpacketDialog.onSendHistory, which dismisses
 * the dialog before notifying its listener.
 */
package com.cn.jalletor.dialog;

import android.view.View;

class SendHistoryClickListener implements View.OnClickListener {
    final SendRedpacketDialog dialog;

    SendHistoryClickListener(SendRedpacketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onSendHistory();
    }
}
