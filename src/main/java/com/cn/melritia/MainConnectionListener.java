/*
 * Socket failure offers a dialog whose confirmation reruns checkLoginState. A connection also
 * hides the me-tab cover and cancels the pending five-minute message.
 */
package com.cn.melritia;

import android.util.Log;

import com.cn.melritia.dialog.ConnectFailImDialog;
import com.cn.melritia.network.NetUtils;
import com.jj.mitao2.R;

/**
 * Main-screen login callbacks: a login that succeeds (account, session or guest) connects the IM
 * socket, and failures run the logged-out cleanup in onUserNotLoggedIn.
 */
class MainConnectionListener implements com.cn.melritia.manager.LoginStateListener{

    final MainActivity owner;

    MainConnectionListener(MainActivity activity){
        this.owner = activity;
    }

    @Override
    public void onLoggedIn() {
        owner.loginStateManager.connectSocket();
    }

    @Override
    public void onFailure(String content) {
        owner.onUserNotLoggedIn();
    }

    @Override
    public void onRetry() {
        owner.onUserNotLoggedIn();
    }

    @Override
    public void onSuccess() {
        owner.loginStateManager.connectSocket();
    }

    @Override
    public void onSocketFailed() {
        // The dialog appears only when the network is up and the activity is still alive.
        // Otherwise a socket failure does nothing here.
        if(NetUtils.isNetworkConnected(owner)&&
                MelritiaApplication.getInstance().isActivityAlive(owner)) {
            ConnectFailImDialog dialog = new ConnectFailImDialog(owner, R.style.
                    Theme_dialog, new MainLoginDialogListener(this));
            dialog.show();
        }
    }

    @Override
    public void onConnected() {
        // With both login flags set, onUserNotLoggedIn only fetches the free-gift count. Otherwise
        // it clears the stored user data.
        owner.onUserNotLoggedIn();
        owner.hideMeTabLayout();
        if(owner.timerHandler!=null){
            owner.timerHandler.removeMessages(MainActivity.DELAY_TIME_ALLOW_LOGIN_TIME);
        }
    }

    @Override
    public void onTokenInvalid() {
        owner.onUserNotLoggedIn();
    }

    @Override
    public void onHeartbeatTimeout() {
        Log.d("mitao","==onWaitReceviceFail===main");
    }

}
