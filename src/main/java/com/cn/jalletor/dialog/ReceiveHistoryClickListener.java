/*
 * Forwards a click on the receive-history link to SendRedpacketDialog.onReceiveHistory, which
 * dismisses the dialog before notifying its listener.
 */
package com.cn.jalletor.dialog;

import android.view.View;

class ReceiveHistoryClickListener implements View.OnClickListener {
    final SendRedpacketDialog dialog;

    ReceiveHistoryClickListener(SendRedpacketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onReceiveHistory();
    }
}
