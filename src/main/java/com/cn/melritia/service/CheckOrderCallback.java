/*
 * Handles each reply to the order-status query and decides whether to poll again through
 * checkOrderService.reConnect or to announce completion. The same JSON string is parsed twice, as
 * Result for the status and as PayOrder for the order fields. Announcing completion is the only
 * branch that does not call reConnect, so it is where polling ends.
 */
package com.cn.melritia.service;

import android.content.Intent;
import android.util.Log;

import com.cn.common.log.Logger;
import com.cn.melritia.entity.PayOrder;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;

/**
 * 检查订单信息请求回调实现
 *      <p/>
 *      请求失败、解析失败或订单未完成时重新查询;
 *      订单状态为4或5时发送成功广播
 */

class CheckOrderCallback implements MessageListener {
    final CheckOrderInfoService checkOrderService;

    CheckOrderCallback(CheckOrderInfoService checkOrderService) {
        this.checkOrderService = checkOrderService;
    }

    @Override
    public void onReady() {
        // onReady is handled as the failure path and simply polls again.
        Log.d("cdebug", "call onFail");
        checkOrderService.reConnect();
    }

    @Override
    public void onEvent(Object... data) {
        String jsonResult = (String) data[0];
        Log.d("cdebug", "response json : " + jsonResult);

        Result result = JsonUtil.parseJSonObject(Result.class, jsonResult);
        if (result == null) {
            checkOrderService.reConnect();
        } else if (result.status == 0) {
            PayOrder pay = JsonUtil.parseJSonObject(PayOrder.class, jsonResult);
            if (pay == null) {
                checkOrderService.reConnect();
            } else {
                Log.d("cdebug", " 成功，下一步回调");
                /** 订单金额 */
                Logger.log("==查询订单成功==", pay.getGolds(), "订单状态", pay.getOrderStatus());

                if(4 == pay.getOrderStatus() || 5 == pay.getOrderStatus()){
                    Intent intent = new Intent("checkorder.callback.acion");
                    // Limiting the broadcast to the app's own package keeps other apps from
                    // receiving it; the amount travels under the gold extra.
                    intent.setPackage(checkOrderService.context.getPackageName());
                    intent.putExtra("state", "success");
                    intent.putExtra("gold", pay.getGolds());
                    checkOrderService.context.sendBroadcast(intent);
                }else{
                    checkOrderService.reConnect();
                }

            }
        }
    }
}
