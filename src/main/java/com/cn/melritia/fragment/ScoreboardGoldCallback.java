/*
 * Handles the reply to the gold total request on the scoreboard fragment. The update button is
 * re-enabled and its animation cleared on both onReady and onEvent, so either callback restores
 * it. With status 0 the total gold is shown through showIntimacy; a non-zero status shows the
 * reply's decr text as a toast.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.entity.OnlineUserInfo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;

class ScoreboardGoldCallback implements MessageListener {
    final AllScoreboard2LiveFragment fragment;
    ScoreboardGoldCallback(AllScoreboard2LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        if (fragment.updateButton != null) {
            fragment.updateButton.setEnabled(true);
            fragment.updateButton.clearAnimation();
        }
    }

    @Override
    public void onEvent(Object... values) {
        if (fragment.updateButton != null) {
            fragment.updateButton.setEnabled(true);
            fragment.updateButton.clearAnimation();
        }

        String json = (String) values[0];
        Result result = (Result) JsonUtil.parseJSonObject(Result.class, json);
        OnlineUserInfo onlineUserInfo = (OnlineUserInfo) JsonUtil.parseJSonObject(OnlineUserInfo.class, json);
        // A null Result shows nothing; with status 0, a null OnlineUserInfo also shows nothing.
        if (result != null) {
            if (result.status == 0) {
                if (onlineUserInfo != null) {
                    // Adding "" turns the total into a string, e.g. 1500 becomes "1500".
                    fragment.showIntimacy(onlineUserInfo.getTotalGold() + "", true);
                }
            } else {
                fragment.showToast(result.decr);
            }
        }
    }
}
