/*
 * Login state callbacks for LoginActivity. The failure callbacks hide the progress indicator,
 * re-enable the buttons so the user can try again, and most of them show a toast. onConnected
 * marks the user as logged in in MemberPrefs and finishes with a success result. onLoggedIn
 * disconnects the existing socket and asks the login manager to connect again. onSuccess and
 * onRetry are empty.
 */
package com.cn.melritia.activity;

import android.util.Log;

import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.manager.LoginStateListener;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.bravatix.util.StringUtils;
import com.cn.melritia.util.MemberPrefs;
import com.jj.mitao2.R;

class LoginSocketListener implements LoginStateListener {
    LoginSocketListener(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onSocketFailed() {
        activity.showProgress(false);
        activity.setButtonsEnabled(true);
        activity.showToast(R.string.toast_disconnect_IM);
    }

    @Override
    public void onTokenInvalid() {
        activity.showProgress(false);
        activity.setButtonsEnabled(true);
        activity.showToast(R.string.toast_login_fail);
        // An invalid token also clears the stored logged-in flag.
        MemberPrefs.getInstance(activity).setIfUserLogin(false);
    }

    @Override
    public void onFailure(String s) {
        activity.showProgress(false);
        // A null or empty message skips the toast, but the buttons are still re-enabled.
        if (!StringUtils.isEmpty(s))
            activity.showToast(s);
        activity.setButtonsEnabled(true);
    }

    @Override
    public void onConnected() {
        activity.showProgress(false);
        MemberPrefs.getInstance(activity).setIfUserLogin(true);
        activity.setButtonsEnabled(true);
        activity.finishWithResult(true);
    }

    @Override
    public void onLoggedIn() {
        SocketManager.getInstance(activity).disconnect();
        activity.loginManager.connectSocket();
    }

    @Override
    public void onHeartbeatTimeout() {
        try {
            // Touches the views only while the activity is still alive; any exception is logged
            // instead of escaping the socket callback.
            if (activity.getResources() != null && MelritiaApplication.getInstance().isActivityAlive(activity)) {
                activity.showProgress(false);
                activity.setButtonsEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mitao", "==onWaitReceviceFail===LoginActivity");
        }
    }

    final LoginActivity activity;
}
