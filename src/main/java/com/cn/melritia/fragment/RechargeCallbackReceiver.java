/*
 * Listens for the checkorder.callback.acion broadcast. When the state extra is success, it logs
 * the gold extra and calls refreshDecorateAndCar on NewMeTabFragment; other states and actions are
 * ignored.
 */
package com.cn.melritia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn.common.log.Logger;

/**
 * 充值回调接收
 */
class RechargeCallbackReceiver extends BroadcastReceiver {
    final NewMeTabFragment meFragment;

    RechargeCallbackReceiver(NewMeTabFragment fragment) {
        meFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "checkorder.callback.acion".equals(intent.getAction())) {
            String state = intent.getStringExtra("state");
            if ("success".equals(state)) {
                // A missing gold extra is logged as 0.
                Logger.log("===充值回调===", intent.getLongExtra("gold", 0));
                meFragment.refreshDecorateAndCar();
            }
        }
    }
}
