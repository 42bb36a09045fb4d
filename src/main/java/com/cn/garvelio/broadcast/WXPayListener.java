/*
 * Receives the pay result that WXPayResultBroadcast reads from the errCode extra: success, fail or
 * cancel.
 */
package com.cn.garvelio.broadcast;

public interface WXPayListener {
    void onPayFail();

    void onPaySuccess(String wxOrderNo);

    void onPayCancel();
}
