/*
 * Passes a tap on the open dialog's look button to the callback when one is set. Unlike the
 * attention and delete buttons, it leaves the dialog open.
 */
package com.cn.jalletor.dialog;

import android.view.View;

class LookClickListener implements View.OnClickListener {
    final RedPacketOpenDialog dialog;

    LookClickListener(RedPacketOpenDialog redpacketopendialog) {
        super();
        dialog = redpacketopendialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.callback != null) {
            dialog.callback.onLookClick();
        }
    }
}
