/*
 * Shows the outcome of a WeChat payment on RechargeActivity.
 */
package com.cn.melritia.activity;

import com.jj.mitao2.R;

/**
 * 微信支付的结果回调
 */
class PayResultListener implements com.cn.garvelio.broadcast.WXPayListener {
    final RechargeActivity activity;

    PayResultListener(RechargeActivity rechargeActivity) {
        this.activity = rechargeActivity;
    }

    @Override
    public void onPayFail() {
        this.activity.showToast(R.string.toast_pay_fail);
    }

    @Override
    public void onPaySuccess(String str) {
        this.activity.showToast(R.string.toast_pay_succeed);
        // Even after a reported success, the order is still checked with the server using the
        // orderKey that WechatPayCallback stored before starting the payment.
        this.activity.checkOrder(this.activity.orderKey);
    }

    @Override
    public void onPayCancel() {
        this.activity.showToast(R.string.toast_pay_cancel);
    }
}
