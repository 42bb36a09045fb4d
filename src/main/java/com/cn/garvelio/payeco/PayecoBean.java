/*
 * Holds a payment request for the plugin. parse fills it from a JSON object with single-letter
 * keys, and toJson writes it back out with full field names for PayecoPaymentHandler.startPayment
 * to send.
 */
package com.cn.garvelio.payeco;

import org.json.JSONException;
import org.json.JSONObject;

public class PayecoBean {
    private String version;
    private String merchantId;
    private String merchOrderId;
    private String amount;
    private String tradeTime;
    private String orderId;
    private String sign;
    private String remark;

    /**
     * Returns null only for a null object. A missing key becomes the empty string through
     * optString rather than null, so every field is non-null after parsing.
     */
    public static PayecoBean parse(JSONObject object) {
        if (null==object) {
            return null;
        }
        PayecoBean payeco = new PayecoBean();
        payeco.version=object.optString("a");
        payeco.merchOrderId=object.optString("c");
        payeco.merchantId=object.optString("b");
        payeco.amount=object.optString("d");
        payeco.tradeTime=object.optString("e");
        payeco.orderId=object.optString("f");
        payeco.sign=object.optString("g");
        payeco.remark=object.optString("h");
        return payeco;
    }
    
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * remark is never written, so it does not reach the plugin request. A JSONException is
     * printed, and the partly filled object is still returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("Version", version);
            jsonObject.put("MerchantId", merchantId);
            jsonObject.put("MerchOrderId", merchOrderId);
            jsonObject.put("Amount", amount);
            jsonObject.put("TradeTime", tradeTime);
            jsonObject.put("OrderId", orderId);
            jsonObject.put("Sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
