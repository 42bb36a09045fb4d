/*
 * Closes the IM connection-failure dialog when cancel is tapped, without calling the dialog's
 * listener.
 */
package com.cn.melritia.dialog;

import android.view.View;

class ConnectFailImCancelClickListener implements View.OnClickListener {

    final ConnectFailImDialog dialog;

    ConnectFailImCancelClickListener(ConnectFailImDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
