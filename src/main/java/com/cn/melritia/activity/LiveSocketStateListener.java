/*
 * Reacts to each stage of the live activity's login and socket connection, sharing needReload,
 * roomEntered and loginRetries with the other listeners. A completed login drops any old socket
 * and connects a new one. Login failure and token expiry retry by credential or guest login.
 * Socket failures count retries, and once registerCloseReceiver returns false they either log the
 * user out or show a reconnect dialog. onConnected closes the cycle by hiding progress and
 * refreshing the channel state.
 */
package com.cn.melritia.activity;

import android.util.Log;

import com.cn.common.log.Logger;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.dialog.ConnectFailImDialog;
import com.cn.melritia.manager.LoginStateListener;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.network.NetUtils;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

class LiveSocketStateListener implements LoginStateListener {

    final LiveBaseActivity activity;

    LiveSocketStateListener(LiveBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoggedIn() {
        SocketManager.getInstance(activity).disconnect();
        activity.roomManager.connectSocket();
    }

    @Override
    public void onFailure(String message) {
        activity.showProgress(false);
        activity.roomEntered = true;
        // A non-empty server message is only shown. Automatic retry happens only when there is no
        // message, the network is up and the activity is alive.
        if (!StringUtils.isEmpty(message)) {
            activity.showToast(message);
        } else {
            if (NetUtils.isNetworkConnected(activity) && MelritiaApplication.getInstance().isActivityAlive(activity)) {
                // Login type 0 sets needReload and retries with startCredentialLogin; any other
                // type falls back to a guest login and leaves needReload as it is.
                if (MemberPrefs.getInstance(activity).getLoginType() == 0) {
                    activity.needReload = true;
                    activity.roomManager.startCredentialLogin();
                } else {
                    activity.roomManager.loginAsGuest();
                }
            }
        }
    }

    @Override
    public void onTokenInvalid() {
        activity.showProgress(false);
        activity.roomEntered = true;
        if (NetUtils.isNetworkConnected(activity) && MelritiaApplication.getInstance().isActivityAlive(activity)) {
            activity.needReload = true;
            activity.roomManager.loginAsGuest();
        }
    }

    @Override
    public void onSuccess() {
        SocketManager.getInstance(activity).disconnect();
        activity.roomManager.connectSocket();
        activity.roomEntered = true;
    }

    @Override
    public void onSocketFailed() {
        // loginRetries grows on every failure and is not reset in this class; the result of
        // registerCloseReceiver decides whether another attempt is allowed.
        activity.loginRetries++;
        activity.showProgress(false);
        Logger.log("onSocketConnectFail", "isAutoLogin", activity.needReload);
        if (activity.registerCloseReceiver()) {
            Logger.log("onSocketConnectFail，可以重连", "重连次数", activity.loginRetries, 5);
            if (NetUtils.isNetworkConnected(activity) && MelritiaApplication.getInstance().isActivityAlive(activity)) {
                // Fewer than three counted failures call unregisterCloseReceiver, and from the
                // third on initShareItems is called instead. For example, loginRetries 2 takes the
                // first branch and 3 takes the second; the 5 passed to the log is only logged.
                if (activity.loginRetries < 3) {
                    activity.unregisterCloseReceiver();
                } else {
                    activity.initShareItems();
                }
            }
        } else {
            Logger.log("onSocketConnectFail，已达到重连上限", "重连次数", activity.loginRetries, 5);
            //达到重连上限，网络已连接，Activity存在，并且登录失败
            if (NetUtils.isNetworkConnected(activity) && MelritiaApplication.getInstance().isActivityAlive(activity)) {
                // When needReload and the user login flag are both set, the token, the login flag,
                // uid, icon, newGold and level are cleared and the activity exits; otherwise the
                // reconnect dialog appears.
                if (activity.needReload && MemberPrefs.getInstance(activity).isIfUserLogin()) {
                    activity.showToast(R.string.toast_disconnect_IM2);
                    Logger.log("用户自动登录失败==链接IM失败");
                    MemberPrefs.getInstance(activity).setToken("");
                    MemberPrefs.getInstance(activity).setIfUserLogin(false);
                    UserInfoPrefs.getInstance(activity).setString("uid", "");
                    UserInfoPrefs.getInstance(activity).setString("icon", "");
                    UserInfoPrefs.getInstance(activity).setLong("newGold", 0L);
                    UserInfoPrefs.getInstance(activity).setInt("level", 0);
                    activity.refreshUserInfo();
                    activity.onExit();
                } else {
                    // The dialog lives in the activity's timer field. It is built once with a
                    // ReconnectDialogListener for this listener and shown only when not already
                    // visible, so repeated failures do not stack dialogs.
                    if (activity.timer == null) {
                        activity.timer = new ConnectFailImDialog(activity, R.style.Theme_dialog, new ReconnectDialogListener(this));
                    }
                    if (!activity.timer.isShowing()) {
                        activity.timer.show();
                    }
                }
            }
        }
    }

    @Override
    public void onConnected() {
        activity.roomEntered = true;
        activity.showProgress(false);
        // The user login flag is set only when needReload is false, as after the account and
        // external logins, which clear it. The guest and recovery paths set needReload and leave
        // the flag untouched.
        if (!activity.needReload) {
            MemberPrefs.getInstance(activity).setIfUserLogin(true);
        }
        activity.refreshChannelState(true);
    }

    /**
     * Mirrors onSocketFailed, but it also sets roomEntered and shows the login-failure toast
     * once the limit is reached.
     */
    @Override
    public void onRetry() {
        activity.roomEntered = true;
        activity.loginRetries++;
        activity.showProgress(false);
        Logger.log("onSocketConnectFail", "isAutoLogin", activity.needReload);

        if (activity.registerCloseReceiver()) {
            Logger.log("onSocketConnectFail，可以重连", "重连次数", activity.loginRetries, 5);
            if (NetUtils.isNetworkConnected(activity) && MelritiaApplication.getInstance().isActivityAlive(activity)) {
                if (activity.loginRetries < 3) {
                    activity.unregisterCloseReceiver();
                } else {
                    activity.initShareItems();
                }
            }
        } else {
            // In this limit branch the network state is not checked and no reconnect dialog
            // appears; the logout runs only when needReload, the user login flag, resources and a
            // live activity all hold.
            Logger.log("onSocketConnectFail，已达到重连上限", "重连次数", activity.loginRetries, 5);
            activity.showToast(R.string.toast_login_fail);
            if (activity.needReload && MemberPrefs.getInstance(activity).isIfUserLogin() && activity.getResources() != null) {
                if (MelritiaApplication.getInstance().isActivityAlive(activity)) {
                    Logger.log("用户自动登录失败");
                    MemberPrefs.getInstance(activity).setToken("");
                    MemberPrefs.getInstance(activity).setIfUserLogin(false);
                    UserInfoPrefs.getInstance(activity).setString("uid", "");
                    UserInfoPrefs.getInstance(activity).setString("icon", "");
                    UserInfoPrefs.getInstance(activity).setLong("newGold", 0L);
                    UserInfoPrefs.getInstance(activity).setInt("level", 0);
                    activity.refreshUserInfo();
                    activity.onExit();
                }
            }
        }
    }

    @Override
    public void onHeartbeatTimeout() {
        // Progress is hidden only while resources exist and the activity is alive; any exception
        // from these checks is printed and logged instead of being thrown.
        try {
            if (activity.getResources() != null && MelritiaApplication.getInstance().isActivityAlive(activity)) {
                activity.showProgress(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mitao", "==onWaitReceviceFail===LiveActivity");
        }
    }

}
