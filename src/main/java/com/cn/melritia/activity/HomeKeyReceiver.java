/*
 * Broadcast receiver for system-dialog close broadcasts. When the reason extra equals homekey or
 * recentapps, it logs which key was used and calls the activity's unregisterApp. Other reasons and
 * other actions are ignored.
 */
package com.cn.melritia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cn.common.log.Logger;

class HomeKeyReceiver extends BroadcastReceiver {
    HomeKeyReceiver(LiveSuperBaseActivity liveSuperbaseactivity) {
        reasonKey = "reason";
        homeKey = "homekey";
        recentAppsKey = "recentapps";
        activity = liveSuperbaseactivity;
    }

    /**
     * The extra key and the two reason values compared in onReceive, all set once in the
     * constructor.
     */
    String reasonKey;
    String homeKey;
    String recentAppsKey;
    final LiveSuperBaseActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            String s = intent.getStringExtra(reasonKey);
            // TextUtils.equals handles a missing reason extra: null matches neither value, so
            // nothing happens.
            if (TextUtils.equals(s, homeKey)) {
                Logger.log(new Object[]{"\u70B9\u51FBhome\u952E"});
                activity.unregisterApp();
            } else if (TextUtils.equals(s, recentAppsKey)) {
                Logger.log(new Object[]{"\u957F\u6309home\u952E"});
                activity.unregisterApp();
            }
        }
    }
}
