/*
 * Broadcast receiver for recharge results: for the checkorder.callback.acion action with state
 * success, it logs the gold extra and asks the fragment to reload user info. Null intents, other
 * actions and other states are ignored.
 */
package com.cn.melritia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn.common.log.Logger;

class MeTabRechargeResultReceiver extends BroadcastReceiver {
    final MeTabFragment fragment;
    MeTabRechargeResultReceiver(MeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ((intent != null) && ("checkorder.callback.acion".equals(intent.getAction()))) {
            if ("success".equals(intent.getStringExtra("state"))) {
                Logger.log(new Object[] { "===充值回调===", Long.valueOf(intent.getLongExtra("gold", 0L)) });
                this.fragment.requestUserInfo();
            }
        }
    }
}
