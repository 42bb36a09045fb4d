/*
 * Receives order-check results for RechargeActivity and credits a successful recharge straight
 * into that activity's package-visible fields. On success it adds the gold extra to the balance,
 * sets isUpdated so finishWithResult reports the change, refreshes the balance text with the
 * shared static format, and broadcasts a request to reload user info.
 */
package com.cn.melritia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn.common.log.Logger;

public class RechargeActivity$CallBackReceiver extends BroadcastReceiver{

    final RechargeActivity rechargeActivity;

    public RechargeActivity$CallBackReceiver(RechargeActivity rechargeactivity)
    {
        super();
        rechargeActivity = rechargeactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this action with state "success" changes anything; a missing gold extra adds 0.
        // Example: balance 100 plus gold 5000 shows 5100.
        if(intent != null && "checkorder.callback.acion".equals(intent.getAction())){
            String state = intent.getStringExtra("state");//success
            if("success".equals(state)){
                Logger.log(new Object[]{
                    "==查询订单回调==", Long.valueOf(intent.getLongExtra("gold", 0L))
                });
                rechargeActivity.gold = rechargeActivity.gold + intent.getLongExtra("gold", 0L);
                rechargeActivity.isUpdated = true;
                rechargeActivity.idealMoneyView.setText(String.format(RechargeActivity.idealMoneyFormat, new Object[] {
                    Long.valueOf(rechargeActivity.gold)
                }));
                Intent intent1 = new Intent();
                intent1.setAction("com.cn.melritia.broadcast.get.user.info");
                rechargeActivity.sendBroadcast(intent1);
            }
        }
    }
}
