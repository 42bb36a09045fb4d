/*
 * Retrieve-password link handler: it closes the login dialog, then calls onRetrievePassword on the
 * listener when one is set.
 */
package com.cn.melritia.dialog;

import android.view.View;

class LoginRetrievePasswordClickListener implements View.OnClickListener {

    final LoginDialog dialog;

    LoginRetrievePasswordClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(dialog.listener != null) {
            dialog.listener.onRetrievePassword();
        }
    }

}
