/*
 * Starts payments through Alipay, Payeco or WeChat from one Context, and shows a non-cancelable
 * spinner on the Alipay and Payeco paths. Their callback adapters hide the spinner and pass a
 * trade number back through onPayError. The Payeco handler and the WeChat payer are created once
 * and reused. Each Alipay payment builds a new manager.
 */
package com.cn.garvelio;

import android.app.ProgressDialog;
import android.content.Context;

import com.cn.garvelio.alipay.AlipayManager;
import com.cn.garvelio.alipay.PayOrder2;
import com.cn.garvelio.payeco.PayecoBean;
import com.cn.garvelio.payeco.PayecoPaymentHandler;
import com.cn.garvelio.wx.WechatPay;
import com.cn.garvelio.wx.WechatPayvo;

public class  SocialSdkPayer {

    private Context context;
    private ProgressDialog loadingDialog;
    private AlipayManager alipayer;
    private PayecoPaymentHandler payecoHandler;

    public SocialSdkPayer(Context context) {
        super();
        this.context = context;
        initDialog();
    }

    void showLoading(boolean show) {
        if (loadingDialog != null && context != null) {
            if (show) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }
        }
    }

    private void initDialog() {
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(context.getString(SocialSdkStrings.social_sdk_pay_prompt));
        loadingDialog.setCancelable(false);
    }

    /**
     * Only affects a Payeco payment. It is a no-op before the first payByPayeco.
     */
    public void cancelPayment() {
        if (payecoHandler != null) {
            payecoHandler.unregisterReceiver();
        }
    }

    private WechatPay wechatPayer;

    public void payByAlipay(PayOrder2 order) {
        showLoading(true);
        // Kept in a field: the manager's PayHandler holds it only weakly until the answer comes.
        alipayer = new AlipayManager(context, order);
        alipayer.setCallback(new AlipayPayCallback(this, order));
        alipayer.pay();
    }

    public void payByPayeco(PayecoBean bean) {
        // Created with a PayecoPayCallback bound to this payer, then reused for every later
        // payment.
        if (payecoHandler == null) {
            payecoHandler = new PayecoPaymentHandler(context, new PayecoPayCallback(this));
        }
        showLoading(true);
        payecoHandler.startPayment(bean);
    }

    /**
     * Unlike the other two paths, this one shows no spinner. setPayInfo runs before every pay, so
     * a reused payer always sends the latest order.
     */
    public void payByWechat(WechatPayvo wpo) {
        if (wechatPayer == null) {
            wechatPayer = new WechatPay(context);
        }
        wechatPayer.setPayInfo(wpo);
        wechatPayer.pay();
    }

    /**
     * Empty and non-final, so the trade numbers from the callbacks go nowhere unless a subclass
     * overrides this method.
     */
    public void onPayError(String outTradeNo) {
    };
}
