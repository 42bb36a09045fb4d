package com.cn.melritia.fragment;

import com.cn.common.log.Logger;
import com.cn.melritia.entity.OnlineUserInfo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;

/**
 * Handles the reply to the free gift count request. The same JSON is parsed twice, once as a
 * Result for the status and once as OnlineUserInfo for the count. With status 0 the count is
 * stored on the fragment and the toast text, state and list index are refreshed; other outcomes
 * are only logged. onReady only logs a failure message.
 */
class FreeGiftCountCallback implements MessageListener {
    final ChatFragment fragment;
    FreeGiftCountCallback(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        Logger.log("获取免费礼物个数失败===onFail");
    }

    @Override
    public void onEvent(Object... values) {
        // values[0] must be the JSON string; a missing or non-string first value throws here.
        String json = (String) values[0];
        Logger.log(json);
        // 获取免费礼物个数
        Result result = (Result) JsonUtil.parseJSonObject(Result.class, json);
        OnlineUserInfo userInfo = (OnlineUserInfo) JsonUtil.parseJSonObject(OnlineUserInfo.class, json);
        // A null Result takes the else branch and is logged, the same as a non-zero status; status
        // 0 with a null userInfo does nothing.
        if (result != null && result.status == 0) {
            if (userInfo != null) {
                fragment.freeGiftCount = userInfo.getFreeGiftUserSum();
                // The count is stored first so the toast text and rebuilt state read the new
                // value.
                fragment.updateFreeGiftToast();
                fragment.buildState();

                if (fragment.listCallback != null) {
                    fragment.listCallback.setIndex(fragment.freeGiftCount);
                }
            }
        } else {
            Logger.log("获取免费礼物个数失败", result);
        }
    }
}
