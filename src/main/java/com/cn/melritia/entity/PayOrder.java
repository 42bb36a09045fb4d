/*
 * Represents a payment order exchanged as JSON under keys a through h. buildJson sends only the
 * money, user, pay type, client type and remark, while the order id, golds and order status under
 * a, c and h are only read back by parseJson. Money and golds are longs, yet their setters take
 * int, so values set through them are limited to the int range.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrder extends JsonParseInterface {

    public static final int PAY_STATUS_5 = 5;
    public static final int PAY_STATUS_4 = 4;
    private String orderId;
    private long money;
    private long golds;
    private String userId;
    private int payType;
    private int clientType;
    private String remark;
    private int orderStatus;

    @Override
    public String getShortName() {
        return PayOrder.class.getSimpleName().toLowerCase();
    }

    @Override
    public JSONObject buildJson() {
        try {
            // Starts a new object, so keys from an earlier parse are not sent with the request.
            json = new JSONObject();
            put("b", money);
            put("d", userId);
            put("e", payType);
            put("f", clientType);
            put("g", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            this.json = json;
            orderId = getString("a");
            money = getLong("b", 0L);
            golds = getLong("c", 0L);
            userId = getString("d");
            // payType and clientType get 1 and 2 as the second argument, unlike the other numeric
            // keys, which get 0.
            payType = getInt("e", 1);
            clientType = getInt("f", 2);
            remark = getString("g");
            orderStatus = getInt("h", 0);
        }
    }

    public int getClientType() {
        return clientType;
    }

    public long getGolds() {
        return golds;
    }

    public long getMoney() {
        return money;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getPayType() {
        return payType;
    }

    public String getRemark() {
        return remark;
    }

    public String getUserId() {
        return userId;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    /**
     * The int argument widens to long, so 100 is stored as 100L; a value above Integer.MAX_VALUE
     * cannot be passed in.
     */
    public void setGolds(int value) {
        this.golds = value;
    }

    /**
     * Same int-to-long widening as setGolds, so money set here never exceeds the int range.
     */
    public void setMoney(int value) {
        this.money = value;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
