/*
 * Click handler that disables the login buttons, which stay off until a login callback enables
 * them again, and then starts the secondary external login.
 */
package com.cn.melritia.activity;

import android.view.View;

class SecondaryLoginClickListener implements android.view.View.OnClickListener {
    SecondaryLoginClickListener(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public void onClick(View view) {
        activity.setButtonsEnabled(false);
        activity.extLoginHelper.loginSecondary();
    }

    final LoginActivity activity;
}
