/*
 * Turns the server's reply to an order request into a call to a pay SDK. RechargeActivity creates
 * it with the pay type and the order. onEvent parses the JSON reply once as Result and once as
 * PayOrder. For pay type 1 it builds an Alipay order from the "alipay" object; for any other type
 * it reads a Payeco bean from "ecopay". It then hands the result to the activity's payManager, and
 * any missing piece ends in a failure toast.
 */
package com.cn.melritia.activity;

import com.cn.melritia.entity.PayOrder;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.garvelio.alipay.Alipay;
import com.cn.garvelio.alipay.PayOrder2;
import com.cn.garvelio.payeco.PayecoBean;
import com.jj.mitao2.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取支付宝或 Payeco 支付信息的回调接口
 */
class AlipayPayCallback implements com.cn.melritia.manager.listener.MessageListener {
    final RechargeActivity activity;
    /**
     * Pay type 1 selects Alipay; every other value takes the Payeco path.
     */
    final int payType;
    /**
     * Supplies the Alipay amount; its money value is in hundredths and is divided by 100 below.
     */
    final PayOrder order;

    AlipayPayCallback(RechargeActivity rechargeActivity, int i, PayOrder payOrder) {
        this.activity = rechargeActivity;
        this.payType = i;
        this.order = payOrder;
    }

    @Override
    public void onReady() {
        this.activity.dismissProgress();
    }

    @Override
    public void onEvent(Object... args) {
        // Both the ready and event callbacks close the progress shown while the request ran.
        this.activity.dismissProgress();
        String str = (String) args[0];
        // A null Result means the reply could not be parsed and is reported as an order failure; a
        // non-zero status shows the server's decr text instead.
        Result result = (Result) JsonUtil.parseJSonObject(Result.class, str);
        PayOrder payOrder = (PayOrder) JsonUtil.parseJSonObject(PayOrder.class, str);
        if (result == null) {
            this.activity.showToast(R.string.toast_order_fail);
        } else if (result.status == 0) {
            if (this.payType == 1) {
                Alipay alipay = null;
                try {
                    alipay = Alipay.parse(new JSONObject(str).optJSONObject("alipay"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The trade number comes from the reply's PayOrder, so both parsed objects are
                // needed before an order can be built.
                if (alipay == null || payOrder == null) {
                    this.activity.showToast(R.string.toast_order_fail);
                    return;
                }
                PayOrder2 orderInfo = new PayOrder2();
                orderInfo.setPartner(alipay.getPartner());
                orderInfo.setSellerId(alipay.getSellerId());
                orderInfo.setOutTradeNo(payOrder.getOrderId());
                orderInfo.setSubject(alipay.getSubject());
                orderInfo.setBody(alipay.getBody());
                // Converts hundredths to a decimal string: money 1990 gives "19.9" and money 100
                // gives "1.0".
                orderInfo.setTotalFee("" + this.order.getMoney() / 100.0F);
                orderInfo.setNotifyUrl(alipay.getNotifyUrl());
                orderInfo.setService("mobile.securitypay.pay");
                orderInfo.setPaymentType(1);
                orderInfo.setInputCharset("utf-8");
                orderInfo.setItBPay("30m");
                orderInfo.setReturnUrl(alipay.getReturnUrl());
                orderInfo.setSign(alipay.getSignature());
                this.activity.payManager.payByAlipay(orderInfo);
                return;
            }
            PayecoBean payBean = null;
            try {
                payBean = PayecoBean.parse(new JSONObject(str).optJSONObject("ecopay"));
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            if (payBean == null) {
                this.activity.showToast(R.string.toast_order_fail);
                return;
            }
            // The bean's amount arrives as an integer string in hundredths and is rewritten as a
            // float string, so "2500" becomes "25.0"; a non-numeric amount throws
            // NumberFormatException here.
            payBean.setAmount("" + Integer.parseInt(payBean.getAmount()) / 100.0F);
            this.activity.payManager.payByPayeco(payBean);
        } else {
            this.activity.showToast(result.decr);
        }
    }
}
