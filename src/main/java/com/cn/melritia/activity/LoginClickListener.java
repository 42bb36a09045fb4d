/*
 * Login button handler that disables the screen's buttons first and then calls attemptLogin; the
 * socket callbacks enable them again.
 */
package com.cn.melritia.activity;

import android.view.View;

class LoginClickListener implements android.view.View.OnClickListener {
    LoginClickListener(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public void onClick(View view) {
        activity.setButtonsEnabled(false);
        activity.attemptLogin();
    }

    final LoginActivity activity;
}
