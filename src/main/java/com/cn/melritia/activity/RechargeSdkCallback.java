/*
 * Extends the SDK payer so that, after the base error handling runs, the string it reports is
 * passed to RechargeActivity.checkOrder as the order to look up.
 */
package com.cn.melritia.activity;

import android.content.Context;

import com.cn.garvelio.SocialSdkPayer;

/**
 * 支付 SDK 回调后查询订单
 */
class RechargeSdkCallback extends SocialSdkPayer {
    final RechargeActivity activity;

    RechargeSdkCallback(RechargeActivity rechargeActivity, Context context) {
        super(context);
        this.activity = rechargeActivity;
    }

    @Override
    public void onPayError(String str) {
        super.onPayError(str);
        this.activity.checkOrder(str);
    }
}
