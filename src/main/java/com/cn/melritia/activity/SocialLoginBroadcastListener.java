/*
 * On an external login broadcast, drops the current socket and then has the room manager connect a
 * new one for the new login.
 */
package com.cn.melritia.activity;

import com.cn.melritia.manager.socket.SocketManager;
import com.cn.garvelio.broadcast.LoginListener;

class SocialLoginBroadcastListener implements LoginListener {

    final LiveBaseActivity activity;

    SocialLoginBroadcastListener(LiveBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExtLogin() {
        SocketManager.getInstance(activity).disconnect();
        activity.roomManager.connectSocket();
    }

}
