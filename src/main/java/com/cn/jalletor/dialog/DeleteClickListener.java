/*
 * Closes the open dialog when its delete icon is tapped. The dialog's dismiss override then tells
 * the callback about the dismissal.
 */
package com.cn.jalletor.dialog;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final RedPacketOpenDialog dialog;

    DeleteClickListener(RedPacketOpenDialog redPacketOpenDialog) {
        super();
        dialog = redPacketOpenDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
