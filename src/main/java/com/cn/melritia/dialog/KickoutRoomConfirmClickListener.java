/*
 * Confirm handler for KickoutRoomDialog: it dismisses first, then calls onConfirmed when a
 * listener was given; with a null listener it only closes.
 */
package com.cn.melritia.dialog;

import android.view.View;

class KickoutRoomConfirmClickListener implements View.OnClickListener {

    final KickoutRoomDialog dialog;

    KickoutRoomConfirmClickListener(KickoutRoomDialog dialog) {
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
