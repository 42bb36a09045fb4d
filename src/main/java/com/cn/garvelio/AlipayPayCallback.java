/*
 * Adapts Alipay's PayCallback to a SocialSdkPayer for one order: both callbacks hide the payer's
 * loading dialog, and onPaySuccess then passes the order's trade number to onPayError.
 */
package com.cn.garvelio;

import com.cn.garvelio.alipay.PayCallback;
import com.cn.garvelio.alipay.PayOrder2;

class AlipayPayCallback implements PayCallback {

    final SocialSdkPayer payer;
    final PayOrder2 order;

    AlipayPayCallback(SocialSdkPayer payer, PayOrder2 order) {
        this.payer = payer;
        this.order = order;
    }

    @Override
    public void onPaySuccess() {
        payer.showLoading(false);
        payer.onPayError(order.getOutTradeNo());
    }

    @Override
    public void onPayFinished() {
        payer.showLoading(false);
    }
}
