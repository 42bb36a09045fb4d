/*
 * Confirm path of the login-invalid dialog: it wipes cached login data, closes the dialog, then
 * calls onConfirmed if a listener exists.
 */
package com.cn.melritia.dialog;

import android.view.View;

class ImInvalidConfirmClickListener implements View.OnClickListener {

    final ImInvalidDialog dialog;

    ImInvalidConfirmClickListener(ImInvalidDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Unlike the cancel path, this path leaves the socket connected and the ifUserLogin flag
        // as it was.
        dialog.clearLoginData();
        dialog.dismiss();
        if(dialog.listener != null) {
            dialog.listener.onConfirmed();
        }
    }

}
