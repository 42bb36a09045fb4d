/*
 * Forwards a click on the recharge link to SendRedpacketDialog.onRecharge, which closes the dialog
 * and then notifies its listener.
 */
package com.cn.jalletor.dialog;

import android.view.View;

class RechargeClickListener implements View.OnClickListener {
    final SendRedpacketDialog dialog;

    RechargeClickListener(SendRedpacketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onRecharge();
    }
}
