/*
 * Cancel closes the login dialog without calling any LoginListener method.
 */
package com.cn.melritia.dialog;

import android.view.View;

class LoginCancelClickListener implements View.OnClickListener {

    final LoginDialog dialog;

    LoginCancelClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
