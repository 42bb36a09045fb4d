/*
 * Reacts to connectivity changes, using enabled to remember whether the last event was a connect
 * and roomEntered, which a disconnect sets, to mark that the session must be rebuilt. A disconnect
 * drops the socket, stops playback and clears enabled. The next connect restarts playback and
 * shows the controls. If roomEntered is set, it also resets roomEntered, sets needReload, and
 * rebuilds the session by guest login or by socket reconnect, depending on isIfUserLogin.
 */
package com.cn.melritia.activity;

import com.cn.melritia.broadcast.ConnectionListener;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.util.MemberPrefs;

class ForegroundStateListener implements ConnectionListener {

    final LiveBaseActivity activity;

    ForegroundStateListener(LiveBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        if (!activity.enabled) {
            activity.videoView.startPlay();
            activity.showControls();
            if (activity.roomEntered) {
                activity.roomEntered = false;
                activity.needReload = true;
                SocketManager.getInstance(activity).disconnect();
                if (!MemberPrefs.getInstance(activity).isIfUserLogin()) {
                    activity.roomManager.loginAsGuest();
                }else{
                    activity.roomManager.connectSocket();
                }
            }
        }
        activity.enabled = true;
    }

    @Override
    public void onDisconnected() {
        SocketManager.getInstance(activity).disconnect();
        activity.roomEntered = true;
        activity.videoView.stopPlay();
        activity.enabled = false;
    }
}
