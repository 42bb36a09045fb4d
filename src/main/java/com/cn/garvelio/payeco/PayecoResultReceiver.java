/*
 * Relays the plugin's broadcast back to the handler that registered it. An intent with the
 * expected action has its response string passed to parseResult, and any other action is only
 * logged.
 */
package com.cn.garvelio.payeco;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cn.common.log.Logger;

class PayecoResultReceiver extends BroadcastReceiver {
    final PayecoPaymentHandler owner;

    PayecoResultReceiver(PayecoPaymentHandler payeco) {
        this.owner = payeco;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.merchant.demo.broadcast".equals(action)) {
            Bundle bundle = intent.getExtras();
            // The reply arrives in the "upPay.Rsp" extra, mirroring the "upPay.Req" extra that
            // startPayment sends.
            String upPayRsp = bundle.getString("upPay.Rsp");
            Logger.debug(new Object[]{"接收到广播内容：", upPayRsp});
            owner.parseResult(upPayRsp);
        } else {
            Logger.error("接收到广播，但与注册的名称不一致", action);
        }
    }

}
