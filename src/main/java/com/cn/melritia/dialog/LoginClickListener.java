/*
 * Login button handler that closes the external login dialog first, then calls onLogin if a
 * listener was supplied.
 */
package com.cn.melritia.dialog;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final ExtLoginDialog dialog;

    LoginClickListener(ExtLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onLogin();
        }
    }
}
