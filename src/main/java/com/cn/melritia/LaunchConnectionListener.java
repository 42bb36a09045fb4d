package com.cn.melritia;

import android.util.Log;

import com.cn.common.log.Logger;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.util.MemberPrefs;

/**
 * Launch-screen login callbacks: a login that succeeds (account, session or guest) connects the IM
 * socket, and most other outcomes load the anchor lists and so proceed to the main screen.
 */
class LaunchConnectionListener implements com.cn.melritia.manager.LoginStateListener{

    final LaunchActivity owner;

    LaunchConnectionListener(LaunchActivity activity){
        this.owner = activity;
    }

    @Override
    public void onLoggedIn() {
        SocketManager.getInstance(owner).disconnect();
        owner.adManager.connectSocket();
    }

    @Override
    public void onFailure(String content) {
        owner.requestAnchors();
    }

    @Override
    public void onRetry() {
        owner.requestAnchors();
    }

    @Override
    public void onSuccess() {
        SocketManager.getInstance(owner).disconnect();
        owner.adManager.connectSocket();
    }

    @Override
    public void onSocketFailed() {
        owner.requestAnchors();
    }

    @Override
    public void onConnected() {
        owner.retryCount = 0;
        owner.requestAnchors();
    }

    @Override
    public void onTokenInvalid() {
        Logger.log("onVerificaUserFail");
        if(MemberPrefs.getInstance(owner).isIfUserLogin()){
            // Only one retry is allowed (retryCount goes from 0 to 1); onConnected resets the
            // count. Login type 0 retries as a guest.
            if(owner.retryCount<1){
                owner.retryCount++;
                if(MemberPrefs.getInstance(owner).getLoginType()==0){
                    owner.adManager.tokenLogin(owner.waitDelay);
                }else {
                    owner.adManager.autoLogin(owner.waitDelay);
                }
            }
        }else {
            owner.requestAnchors();
        }
    }

    @Override
    public void onHeartbeatTimeout() {
        try{
            // The check and the navigation run inside a try block so that a late timeout arriving
            // after teardown is logged instead of crashing.
            if (owner.getResources() != null
                    && MelritiaApplication
                    .getInstance().isActivityAlive(owner)) {
              owner.requestAnchors();
            }
        }catch(Exception e)
        {
            e.printStackTrace();
            Log.d("mitao","==onWaitReceviceFail===launch");
        }
    }
}
