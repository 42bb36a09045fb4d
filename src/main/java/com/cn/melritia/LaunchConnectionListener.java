package com.cn.melritia;

import android.util.Log;

import com.cn.common.log.Logger;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.util.MemberPrefs;

/**
 * Launch-screen IM callbacks: disconnects and socket closes trigger a reconnect, and most other
 * outcomes proceed to the main screen.
 */
class LaunchConnectionListener implements com.cn.melritia.manager.ImConnectionListener{

    final LaunchActivity owner;

    LaunchConnectionListener(LaunchActivity activity){
        this.owner = activity;
    }

    @Override
    public void onDisconnected() {
        SocketManager.getInstance(owner).disconnect();
        owner.dataLoader.connectSocket();
    }

    @Override
    public void onReceiveError(String content) {
        owner.goToMain();
    }

    @Override
    public void onConnectFailed() {
        owner.goToMain();
    }

    @Override
    public void onSocketClosed() {
        SocketManager.getInstance(owner).disconnect();
        owner.dataLoader.connectSocket();
    }

    @Override
    public void onRetryRequired() {
        owner.goToMain();
    }

    @Override
    public void onLoginSuccess() {
        owner.retryCount = 0;
        owner.goToMain();
    }

    @Override
    public void onVerifyFailed() {
        Logger.log("onVerificaUserFail");
        if(MemberPrefs.getInstance(owner).isIfUserLogin()){
            // Only one retry is allowed (retryCount goes from 0 to 1); onLoginSuccess resets the
            // count. Login type 0 retries as a guest.
            if(owner.retryCount<1){
                owner.retryCount++;
                if(MemberPrefs.getInstance(owner).getLoginType()==0){
                    owner.dataLoader.retryAsGuest(owner.userParams);
                }else {
                    owner.dataLoader.retryWithLogin(owner.userParams);
                }
            }
        }else {
            owner.goToMain();
        }
    }

    @Override
    public void onWaitTimeout() {
        try{
            // The check and the navigation run inside a try block so that a late timeout arriving
            // after teardown is logged instead of crashing.
            if (owner.getResources() != null
                    && MelritiaApplication
                    .getInstance().isReady(owner)) {
              owner.goToMain();
            }
        }catch(Exception e)
        {
            e.printStackTrace();
            Log.d("mitao","==onWaitReceviceFail===launch");
        }
    }
}
