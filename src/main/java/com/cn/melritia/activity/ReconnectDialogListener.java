/*
 * Confirm handler for the reconnect dialog that LiveSocketStateListener builds. It reaches the
 * activity through that listener, sets needReload, drops the socket and calls initShareItems.
 */
package com.cn.melritia.activity;

import com.cn.melritia.dialog.ConnectFailImListener;
import com.cn.melritia.manager.socket.SocketManager;

class ReconnectDialogListener implements ConnectFailImListener {

    final LiveSocketStateListener socketListener;

    ReconnectDialogListener(LiveSocketStateListener socketListener) {
        this.socketListener = socketListener;
    }

    @Override
    public void onConfirmed() {
        socketListener.activity.needReload = true;
        SocketManager.getInstance(socketListener.activity).disconnect();
        socketListener.activity.initShareItems();
    }

}
