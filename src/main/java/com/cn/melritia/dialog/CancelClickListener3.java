/*
 * Cancel button handler for OperateRoomDialog; it only dismisses the dialog, so no
 * OperateRoomListener method runs.
 */
package com.cn.melritia.dialog;

import android.view.View;

class CancelClickListener3 implements android.view.View.OnClickListener {
    final OperateRoomDialog dialog;

    CancelClickListener3(OperateRoomDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
