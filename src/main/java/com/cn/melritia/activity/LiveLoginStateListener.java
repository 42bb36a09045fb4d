/*
 * Forwards login broadcasts to the live activity. A re-login request leaves through onExit, a
 * register request opens RegisterActivity for a result with request code 0, success is only logged
 * and logout does nothing.
 */
package com.cn.melritia.activity;

import android.content.Intent;

import com.cn.common.log.Logger;
import com.cn.melritia.broadcast.LoginStateListener;

class LiveLoginStateListener implements LoginStateListener {

    final LiveBaseActivity activity;

    LiveLoginStateListener(LiveBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReLogin() {
        activity.onExit();
    }

    @Override
    public void onLoginSucceed() {
        Logger.log("===loginSucceed===");
    }

    @Override
    public void onRegister() {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public void onLogout() {

    }
}
