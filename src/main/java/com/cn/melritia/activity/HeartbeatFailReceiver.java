/*
 * Handles the socket.wait.heart.package broadcast, which follows a failed heartbeat, by rebuilding
 * the session. It disconnects the socket, marks MemberPrefs as not logged in and sets needReload.
 * It then logs in as a guest or reconnects the socket, depending on isIfUserLogin.
 */
package com.cn.melritia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn.common.log.Logger;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.util.MemberPrefs;

class HeartbeatFailReceiver extends BroadcastReceiver {

    final LiveBaseActivity activity;

    HeartbeatFailReceiver(LiveBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("socket.wait.heart.package")) {
            Logger.log("接收到发送心跳包失败的广播");
            SocketManager.getInstance(activity).disconnect();
            MemberPrefs.getInstance(activity).setLogin(false);
            activity.needReload = true;
            // setLogin(false) above clears a separate flag; isIfUserLogin is read here on its own
            // and chooses between the two paths.
            if (!MemberPrefs.getInstance(activity).isIfUserLogin()) {
                Logger.log("执行伪登录");
                activity.roomManager.loginAsGuest();
            } else {
                Logger.log("执行用户登录验证，不重新拿session");
                activity.roomManager.connectSocket();
            }
        }
    }

}
