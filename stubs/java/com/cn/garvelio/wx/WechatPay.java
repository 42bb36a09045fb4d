package com.cn.garvelio.wx;

import android.content.Context;
import android.content.Intent;

/**
 * Plain stand-in for the WeChat payment call, whose SDK is not available here: every payment
 * answers "cancelled" (errCode -2) on the app's WeChat pay result broadcast.
 */
public class WechatPay {
    private Context context;

    public WechatPay(Context context) {
        this.context = context;
    }

    public void setPayInfo(WechatPayvo payInfo) {
    }

    public void pay() {
        Intent intent = new Intent("com.cn.garvelio.wxapi.play");
        intent.setPackage(context.getPackageName());
        intent.putExtra("errCode", -2);
        context.sendBroadcast(intent);
    }
}
