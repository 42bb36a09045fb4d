package com.cn.garvelio;

import com.cn.garvelio.payeco.PayecoCallback;

import java.util.HashMap;

/**
 * Both outcomes hide the payer's loading dialog. Only onSuccess passes a trade number on.
 */
class PayecoPayCallback implements PayecoCallback {

    final SocialSdkPayer payer;

    PayecoPayCallback(SocialSdkPayer payer) {
        this.payer = payer;
    }

    @Override
    public void onCancel() {
        payer.showLoading(false);
    }

    @Override
    public void onSuccess(HashMap<String, String> map, String outTradeNo) {
        payer.showLoading(false);
        payer.onPayError(outTradeNo);
    }
}
