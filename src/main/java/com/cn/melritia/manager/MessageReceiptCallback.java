/*
 * Checks the server's reply to a message receipt and only logs the outcome: a status of 2000 logs
 * success, and no event logs failure.
 */
package com.cn.melritia.manager;

import com.cn.common.log.Logger;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;

import org.json.JSONObject;

class MessageReceiptCallback implements MessageListener {
    MessageReceiptCallback(ApiClient client) {
        this.owner = client;
    }

    final ApiClient owner;

    @Override
    public void onReady() {
        Logger.log("消息签收失败");
    }



    @Override
    public void onEvent(Object... args) {
        Result result = null;
        try {
            // Parsed by hand with org.json rather than JsonUtil. Text that is not a JSON object
            // throws, the catch leaves result null, and nothing is logged.
            JSONObject resultJSON = new JSONObject(args[0].toString());
            if (null != resultJSON) {
                result = new Result();
                // Absent keys keep Result's defaults. For example, {"status":2000} logs success,
                // while {"status":0} logs nothing.
                if (resultJSON.has("time")) {
                    result.time = resultJSON.optLong("time");
                }
                if (resultJSON.has("decr")) {
                    result.decr = resultJSON.optString("decr");
                }
                if (resultJSON.has("status")) {
                    result.status = resultJSON.optInt("status");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result != null && result.status == 2000) {
            Logger.log("消息签收成功");
        }
    }
}
