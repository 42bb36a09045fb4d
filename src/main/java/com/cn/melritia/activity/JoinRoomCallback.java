/*
 * Receives the outcome of joining a room. On success it marks the activity connected, resets the
 * viewer timer and, if a chat fragment exists, schedules auto chat. On failure it clears
 * connected, shows a toast and asks the SocketManager for a heartbeat. Both paths hide the
 * progress bar, and both socket callbacks are empty.
 */
package com.cn.melritia.activity;

import com.cn.common.log.Logger;
import com.cn.melritia.manager.ImListener;
import com.cn.melritia.manager.socket.SocketManager;
import com.jj.mitao2.R;

class JoinRoomCallback implements ImListener {

    final LiveBaseActivity activity;

    JoinRoomCallback(LiveBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRoomJoined() {
        activity.connected = true;
        activity.resetViewerTimer();
        if (activity.chatFragment != null) {
            activity.chatFragment.scheduleAutoChat();
        }
        activity.setProgressBarVisible(false);
    }

    @Override
    public void onRoomJoinFailed() {
        activity.setProgressBarVisible(false);
        Logger.log("joinRoomFail");
        activity.connected = false;
        activity.showToast( R.string.chat_joinroom_fail);
        SocketManager.getInstance(activity).requestHeartbeat();
    }

    @Override
    public void onSocketConnected() {

    }

    @Override
    public void onSocketFailed() {

    }

}
