/*
 * Handles the reply to MainActivity's free-gift count request by parsing the same JSON string
 * twice: once as a status Result and once as OnlineUserInfo. On status 0 it stores the count on
 * the activity and sets the loaded flag, which stops later fetchFreeGiftCount requests. A count of
 * 99 also shows the tip view.
 */
package com.cn.melritia;

import android.view.View;

import com.cn.common.log.Logger;
import com.cn.melritia.entity.OnlineUserInfo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;

class FreeGiftCountCallback implements MessageListener{

    final MainActivity owner;

    FreeGiftCountCallback(MainActivity activity){
        this.owner = activity;
    }

    @Override
    public void onReady() {
        // Only logs. freeGiftLoaded stays false, so a later fetchFreeGiftCount still sends a
        // request.
        Logger.log("获取免费礼物个数失败===onFail");
    }

    @Override
    public void onEvent(Object... data) {
        Result result = JsonUtil.parseJSonObject(Result.class,
                (String) data[0]);
        OnlineUserInfo useroInf = JsonUtil.parseJSonObject(OnlineUserInfo.class,
                (String) data[0]);
        if (result != null && result.status == 0) {
            if (useroInf != null) {
                owner.freeGiftCount = useroInf.getFreeGiftUserSum();
                owner.freeGiftLoaded = true;
                if(owner.freeGiftCount==99){
                    owner.freeGiftTipView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            Logger.log("获取免费礼物个数失败",result);
        }
    }
}
