/*
 * Register link handler: it closes the login dialog, then calls onRegister if a listener was
 * supplied; otherwise it only closes.
 */
package com.cn.melritia.dialog;

import android.view.View;

class LoginRegisterClickListener implements View.OnClickListener {

    final LoginDialog dialog;

    LoginRegisterClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(dialog.listener != null) {
            dialog.listener.onRegister();
        }
    }

}
