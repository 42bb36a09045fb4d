/*
 * Launches the payment plugin activity and turns its broadcast reply into callback calls.
 * Constructing the handler registers a PayecoResultReceiver for one broadcast action. startPayment
 * serializes a PayecoBean and passes that same action name to the plugin, so its reply reaches the
 * receiver, which calls parseResult. parseResult shows a toast and reports either onSuccess or
 * onCancel. The owner must call unregisterReceiver when done, because the receiver stays
 * registered with the context until then.
 */
package com.cn.garvelio.payeco;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import com.cn.common.log.Logger;
import com.cn.garvelio.SocialSdkStrings;
import com.payeco.android.plugin.PayecoPluginLoadingActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayecoPaymentHandler {
    private Context context;
    private BroadcastReceiver resultReceiver;
    private PayecoCallback callback;

    /**
     * The receiver is registered here at once, so a handler that is built but never used still
     * holds a registration until unregisterReceiver is called.
     */
    public PayecoPaymentHandler(Context context, PayecoCallback callback) {
        this.context = context;
        this.callback = callback;
        init();
    }

    private void init() {
        createReceiver();
        registerReceiver();
    }

    private void createReceiver() {
        resultReceiver = new PayecoResultReceiver(this);
    }

    /**
     * The action must match the "Broadcast" extra that startPayment sends and the check in
     * PayecoResultReceiver. If one is changed without the others, results stop arriving.
     */
    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.merchant.demo.broadcast");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        context.registerReceiver(resultReceiver, intentFilter);
    }

    /**
     * bean must be non-null. The keys written by its toJson make up the request string that the
     * plugin receives.
     */
    public void startPayment(PayecoBean bean) {
        String upPayReq = bean.toJson().toString();
        String environment = "01";
        Logger.debug(new Object[]{"请求易联支付插件，参数", upPayReq});
        Intent intent = new Intent(context, PayecoPluginLoadingActivity.class);
        intent.putExtra("upPay.Req", upPayReq);
        // 注册IntentFilter里面定义的Action名称；
        intent.putExtra("Broadcast", "com.merchant.demo.broadcast");
        intent.putExtra("Environment", environment);
        context.startActivity(intent);
    }

    /**
     * Called by PayecoResultReceiver with the plugin's reply. Any respCode other than "0000" ends
     * with onCancel before any order field is read. A reply without respCode, or with "0000", goes
     * on to build params. Callbacks are only made when Status is present, so a reply with no error
     * code and no Status gives no callback. A JSON parse failure is printed and also gives no
     * callback.
     */
    void parseResult(String data) {
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            JSONObject json = new JSONObject(data);
            Logger.debug(new Object[]{data});
            if (json.has("respCode")) {
                String respCode = json.getString("respCode");
                // 用户主动取消支付按返回键会返回W101错误码
                if ("W101".equals(respCode)) {
                    Toast.makeText(context,
                            context.getString(SocialSdkStrings.social_sdk_toast_pay_cancel),
                            Toast.LENGTH_SHORT).show();
                    if (null != callback) {
                        callback.onCancel();
                    }
                    return;
                }
                // 错误的响应会带有respCode 和respDesc字段
                if (!"0000".equals(respCode)) {
                    String respDesc = json.getString("respDesc");
                    Toast.makeText(context, "错误码:" + respCode + "\n错误消息:" + respDesc,
                            Toast.LENGTH_SHORT).show();
                    if (null != callback) {
                        callback.onCancel();
                    }
                    return;
                }
            }
            // params keys are the display labels. The amount gets the yuan suffix: Amount "12.50"
            // becomes "12.50元".
            if (json.has("MerchOrderId")) {
                params.put("订单号", json.getString("MerchOrderId"));
            }
            if (json.has("Amount")) {
                params.put("金额", json.getString("Amount") + "元");
            }
            if (json.has("PayTime")) {
                params.put("交易时间", json.getString("PayTime"));
            }
            // Maps the code to a display label. A code outside "01" to "12" leaves the label
            // empty, but the toast is still shown and onCancel is still reported.
            if (json.has("Status")) {
                String status = "";
                if ("01".equals(json.getString("Status"))) {
                    status = "未支付";
                }
                if ("02".equals(json.getString("Status"))) {
                    status = "已支付";
                }
                if ("03".equals(json.getString("Status"))) {
                    status = "已退款(全额撤销/冲正)";
                }
                if ("04".equals(json.getString("Status"))) {
                    status = "已过期";
                }
                if ("05".equals(json.getString("Status"))) {
                    status = "已作废";
                }
                if ("06".equals(json.getString("Status"))) {
                    status = "支付中";
                }
                if ("07".equals(json.getString("Status"))) {
                    status = "退款中";
                }
                if ("08".equals(json.getString("Status"))) {
                    status = "已被商户撤销";
                }
                if ("09".equals(json.getString("Status"))) {
                    status = "已被持卡人撤销";
                }
                if ("10".equals(json.getString("Status"))) {
                    status = "调账-支付成功";
                }
                if ("11".equals(json.getString("Status"))) {
                    status = "调账-退款成功";
                }
                if ("12".equals(json.getString("Status"))) {
                    status = "已退货";
                }
                params.put("交易状态", status);
                Toast.makeText(context, "交易状态:" + status, Toast.LENGTH_SHORT).show();

                // Only "02" counts as success. Every other mapped status reports onCancel.
                if ("02".equals(json.getString("Status"))) {
                    if (null != callback) {
                        // orderNo comes from optString, so it is the empty string when
                        // MerchOrderId is absent, and params then has no order entry.
                        callback.onSuccess(params, json.optString("MerchOrderId"));
                    }
                } else {
                    if (null != callback) {
                        callback.onCancel();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Setting the field to null makes a second call do nothing. Without that, the context would be
     * asked to unregister a receiver it no longer holds, and it throws in that case.
     */
    public void unregisterReceiver() {
        if (resultReceiver != null) {
            context.unregisterReceiver(resultReceiver);
            resultReceiver = null;
        }
    }
}
