/*
 * Handles the two user-info broadcasts. On success it reloads the red packet helper's icon, writes
 * its gold back and restores the chat fragment's state, skipping whichever of these is null. The
 * failure action does nothing.
 */
package com.cn.melritia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserInfoReceiver extends BroadcastReceiver {

    final LiveBaseActivity activity;

    UserInfoReceiver(LiveBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.cn.melritia.broadcast.get.user.info.succeed")) {
            if (activity.redPacketHelper != null) {
                activity.redPacketHelper.loadIcon();
                // Reloads the own avatar, then shows the stored gold again in the pay dialog.
                activity.redPacketHelper.setGold(activity.redPacketHelper.getGold());
            }
            if (activity.chatFragment != null) {
                activity.chatFragment.restoreState();
            }
        } else if (intent.getAction().equals("com.cn.melritia.broadcast.get.user.info.fail")) {

        }
    }

}
