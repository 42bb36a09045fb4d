/*
 * Reacts to login and socket events for ResultLoginFragment. After an account login, any open
 * socket is dropped and a new one is requested. Only when the socket connects is the user marked
 * logged in and a login-state broadcast sent. Failure paths hide the progress indicator, and some
 * also show a toast.
 */
package com.cn.melritia.fragment;

import android.content.Intent;
import android.util.Log;

import com.cn.melritia.manager.LoginStateListener;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.util.MemberPrefs;
import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

class LoginCallback implements LoginStateListener {
    final ResultLoginFragment fragment;

    LoginCallback(ResultLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onConnected() {
        this.fragment.showProgress(false);
        // The preference is written before the broadcast goes out, so a receiver that reads it at
        // that point already sees true.
        MemberPrefs.getInstance(this.fragment.getActivity()).setIfUserLogin(true);
        Intent intentCheck = new Intent();
        intentCheck.setAction("com.cn.melritia.broadcast.login.state.change");
        // Receivers tell this success apart by the loginSucceed extra, which is true on this path.
        intentCheck.putExtra("loginSucceed", true);
        this.fragment.getActivity().sendBroadcast(intentCheck);
        this.fragment.loginCallback.onRetry();
    }

    @Override
    public void onTokenInvalid() {
        this.fragment.showProgress(false);
        MemberPrefs.getInstance(this.fragment.getActivity()).setIfUserLogin(false);
    }

    @Override
    public void onSocketFailed() {
        this.fragment.showProgress(false);
        this.fragment.showToast(R.string.toast_disconnect_IM);
    }

    @Override
    public void onLoggedIn() {
        // Drops any socket left from an earlier session before connectSocket opens a new one.
        SocketManager.getInstance(this.fragment.getActivity()).disconnect();
        this.fragment.loginManager.connectSocket();
    }

    @Override
    public void onFailure(String msg) {
        this.fragment.showProgress(false);
        // A null or empty message only hides the progress; no toast is shown.
        if (!StringUtils.isEmpty(msg)) {
            this.fragment.showToast(msg);
        }
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onHeartbeatTimeout() {
        try {
            // The fragment may be detached when the timeout fires, so its host, activity and
            // resources are checked before its views are touched. Any exception is logged rather
            // than thrown.
            if (this.fragment.getHost() != null) {
                if (this.fragment.getActivity() != null) {
                    if (this.fragment.getResources() != null) {
                        this.fragment.showProgress(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mitao", "==onWaitReceviceFail===ResultLoginFragment");
        }
    }
}
