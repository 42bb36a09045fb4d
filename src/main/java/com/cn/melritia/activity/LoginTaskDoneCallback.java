/*
 * Third-party login callback that re-enables the login buttons when the external SDK reports an
 * error, undoing the disable done on click.
 */
package com.cn.melritia.activity;

import com.cn.melritia.extlogin.ThirdPartyLoginListener;

class LoginTaskDoneCallback implements ThirdPartyLoginListener {
    LoginTaskDoneCallback(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public void onSdkError() {
        activity.setButtonsEnabled(true);
    }

    final LoginActivity activity;
}
