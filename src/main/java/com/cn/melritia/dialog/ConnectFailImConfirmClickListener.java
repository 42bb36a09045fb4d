/*
 * Handles the confirm button of ConnectFailImDialog: it closes the dialog, then calls the
 * listener's onConfirmed if one was supplied.
 */
package com.cn.melritia.dialog;

import android.view.View;

class ConnectFailImConfirmClickListener implements View.OnClickListener {

    final ConnectFailImDialog dialog;

    ConnectFailImConfirmClickListener(ConnectFailImDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // A null listener is allowed, and the tap then only closes the dialog.
        if(dialog.listener != null) {
            dialog.listener.onConfirmed();
        }
    }

}
