/*
 * Reports a room join attempt through the manager's handler. onOpen posts code 3, while onClose
 * and onTimeout both post 4, so the listener cannot tell a close from a timeout.
 */
package com.cn.melritia.manager;

import com.cn.common.log.Logger;
import com.cn.melritia.manager.listener.StateListener;

class RoomJoinCallback implements StateListener {
    RoomJoinCallback(ImLoginManager imLoginManager) {
        this.owner = imLoginManager;
    }

    final ImLoginManager owner;

    @Override
    public void onOpen() {
        Logger.log("加入房间成功");
        owner.handler.sendEmptyMessage(3);

    }

    @Override
    public void onClose() {
        Logger.log("加入房间失败");
        owner.handler.sendEmptyMessage(4);

    }

    @Override
    public void onTimeout() {
        Logger.log("加入房间超时");
        owner.handler.sendEmptyMessage(4);
    }
}
