/*
 * Confirm button handler for OperateRoomDialog: it dismisses the dialog, then, only when a
 * listener is set, calls notifyListener, which picks the callback by operate type.
 */
package com.cn.melritia.dialog;

import android.view.View;

class ConfirmClickListener3 implements android.view.View.OnClickListener {
    final OperateRoomDialog dialog;

    ConfirmClickListener3(OperateRoomDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        if (this.dialog.listener != null) {
            this.dialog.notifyListener();
        }
    }
}
