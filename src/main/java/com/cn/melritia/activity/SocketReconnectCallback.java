package com.cn.melritia.activity;

import com.cn.melritia.manager.socket.SocketManager;
import com.cn.garvelio.broadcast.LoginListener;

class SocketReconnectCallback implements LoginListener {
    SocketReconnectCallback(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public void onExtLogin() {
        // After an external login, the socket is reset and login runs again, as in
        // LoginSocketListener.onLoggedIn.
        SocketManager.getInstance(activity).disconnect();
        activity.loginManager.connectSocket();
    }

    final LoginActivity activity;
}
