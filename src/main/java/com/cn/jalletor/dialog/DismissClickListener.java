/*
 * Closes a receive dialog when its back icon is tapped. RedPacketReceiveDialog.initViews attaches
 * it to that icon.
 */
package com.cn.jalletor.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final RedPacketReceiveDialog dialog;

    DismissClickListener(RedPacketReceiveDialog redPacketReceiveDialog) {
        super();
        dialog = redPacketReceiveDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
