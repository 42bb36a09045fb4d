/*
 * The login button delegates to submitLogin, which validates the input before closing the dialog.
 */
package com.cn.melritia.dialog;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {

    final LoginDialog dialog;

    LoginButtonClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.submitLogin();
    }

}
