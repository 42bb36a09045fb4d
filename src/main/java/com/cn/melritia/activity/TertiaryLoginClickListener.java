package com.cn.melritia.activity;

import android.view.View;

/**
 * Click handler that disables the login buttons first and then starts the tertiary external login,
 * in the same way as the secondary button.
 */
class TertiaryLoginClickListener implements android.view.View.OnClickListener {
    TertiaryLoginClickListener(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public void onClick(View view) {
        activity.setButtonsEnabled(false);
        activity.extLoginHelper.loginTertiary();
    }

    final LoginActivity activity;
}
