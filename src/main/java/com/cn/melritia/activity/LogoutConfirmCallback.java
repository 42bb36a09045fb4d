/*
 * Performs the logout once the switch-account dialog is confirmed; cancelling does nothing.
 */
package com.cn.melritia.activity;

import com.cn.melritia.dialog.SwitchAccountListener;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.util.HeartAlarmScheduler;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;

class LogoutConfirmCallback implements SwitchAccountListener {
    final LogoutClickListener parent;

    LogoutConfirmCallback(LogoutClickListener logoutClickListener) {
        this.parent = logoutClickListener;
    }

    @Override
    public void onConfirm() {
        // Resets the stored uid, icon, gold and level and clears both login flags. It then cancels
        // the heart package alarm and closes and stops the socket manager, all before
        // SettingActivity.logout runs.
        UserInfoPrefs.getInstance(parent.activity).setString("uid", "");
        UserInfoPrefs.getInstance(parent.activity).setString("icon", "");
        UserInfoPrefs.getInstance(parent.activity).setLong("newGold", 0L);
        MemberPrefs.getInstance(parent.activity).setIfUserLogin(false);
        MemberPrefs.getInstance(parent.activity).setLogin(false);
        UserInfoPrefs.getInstance(parent.activity).setInt("level", 0);
        HeartAlarmScheduler.cancelHeartPackage(parent.activity);
        SocketManager.getInstance(this.parent.activity).closeSocket();
        SocketManager.getInstance(this.parent.activity).stopSelf();
        this.parent.activity.logout();
    }

    @Override
    public void onCancel() {
    }
}
