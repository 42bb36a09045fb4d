/*
 * Only logs whether leaving the room succeeded or failed; neither outcome changes any activity
 * state.
 */
package com.cn.melritia.activity;

import com.cn.common.log.Logger;
import com.cn.melritia.manager.listener.ConnectListener;

class RoomExitCallback implements ConnectListener {

    final LiveBaseActivity activity;

    RoomExitCallback(LiveBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        Logger.log("退出房间成功");
    }

    @Override
    public void onConnectFailed() {
        Logger.log("退出房间失败");
    }

}
