/*
 * Shows the outcome of a feedback submission on SettingActivity. Progress is hidden in both
 * callbacks. A reply that cannot be parsed gives a failure toast, status 0 gives a success toast,
 * and any other status shows the server's decr text.
 */
package com.cn.melritia.activity;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.jj.mitao2.R;

class FeedbackCallback implements MessageListener {
    final SettingActivity activity;

    FeedbackCallback(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onReady() {
        this.activity.showProgress(false);
    }

    @Override
    public void onEvent(Object... args) {
        this.activity.showProgress(false);
        // args[0] must be the reply's JSON string, because it is cast without a check.
        Result result = (Result) JsonUtil.parseJSonObject(Result.class, (String) args[0]);
        if (result == null) {
            this.activity.showToast(R.string.toast_feedback_fail);
        } else if (result.status == 0) {
            this.activity.showToast(R.string.toast_feedback_succeed);
        } else {
            this.activity.showToast(result.decr);
        }
    }
}
