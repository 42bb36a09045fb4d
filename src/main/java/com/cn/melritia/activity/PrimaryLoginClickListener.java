/*
 * Click handler that starts the primary external login; unlike the secondary and tertiary buttons,
 * it leaves the login buttons enabled.
 */
package com.cn.melritia.activity;

import android.view.View;

class PrimaryLoginClickListener implements android.view.View.OnClickListener {
    PrimaryLoginClickListener(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public void onClick(View view) {
        activity.extLoginHelper.loginPrimary();
    }

    final LoginActivity activity;
}
