/*
 * Follows the socket started by connectSocket. onBeat moves on to loginIm and onReset posts code 7
 * through the handler. onTimeout calls onSocketFailed directly, on whichever thread delivers it.
 */
package com.cn.melritia.manager;

import com.cn.common.log.Logger;
import com.cn.melritia.manager.listener.HeartbeatListener;

class SocketConnectCallback implements HeartbeatListener {
    SocketConnectCallback(ImLoginManager imLoginManager) {
        this.owner = imLoginManager;
    }

    final ImLoginManager owner;

    @Override
    public void onBeat() {
        Logger.log("链接im成功");
        owner.loginIm();
    }


    @Override
    public void onTimeout() {
        if (owner.callback != null) {
            owner.callback.onSocketFailed();
        }
    }

    @Override
    public void onReset() {
        owner.handler.sendEmptyMessage(7);
    }
}
