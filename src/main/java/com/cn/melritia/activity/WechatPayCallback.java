/*
 * Handles the reply to a WeChat order request on RechargeActivity. It parses a Result and a
 * WechatPayvo stored under WechatPayvo.getKey(). On status 0 it stores the order key and starts
 * the payment through payManager.
 */
package com.cn.melritia.activity;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.garvelio.wx.WechatPayvo;
import com.jj.mitao2.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取微信支付的回调接口
 */
class WechatPayCallback implements com.cn.melritia.manager.listener.MessageListener {
    final RechargeActivity activity;

    WechatPayCallback(RechargeActivity rechargeActivity) {
        this.activity = rechargeActivity;
    }

    @Override
    public void onReady() {
        this.activity.dismissProgress();
    }

    @Override
    public void onEvent(Object... args) {
        this.activity.dismissProgress();
        String str = (String) args[0];
        Result result = (Result) JsonUtil.parseJSonObject(Result.class, str);
        WechatPayvo payment = null;
        try {
            // The payment is parsed before the status is checked. A JSON error only leaves it
            // null, which under status 0 ends in an order failure toast.
            payment = WechatPayvo.parse(new JSONObject(str).optJSONObject(WechatPayvo.getKey()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (result == null) {
            this.activity.showToast(R.string.toast_order_fail);
        } else if (result.status == 0) {
            if (payment != null) {
                // orderKey must be set before paying, because PayResultListener uses it to check
                // the order after a success.
                this.activity.orderKey = payment.getOrderKey();
                this.activity.payManager.payByWechat(payment);
                return;
            }
            this.activity.showToast(R.string.toast_order_fail);
        } else {
            this.activity.showToast(result.decr);
        }
    }
}
