/*
 * Reacts to the server's reply to an account binding request on BindingActivity. Both callbacks
 * hide the progress. A reply with status 0 shows success and finishes the activity with result
 * true. A reply that cannot be parsed shows a generic failure, and any other status shows the
 * server's decr text.
 */
package com.cn.melritia.activity;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.jj.mitao2.R;

class BindingResultCallback implements MessageListener {
    final BindingActivity activity;

    BindingResultCallback(BindingActivity bindingActivity) {
        this.activity = bindingActivity;
    }

    @Override
    public void onReady() {
        this.activity.showProgress(false);
    }

    @Override
    public void onEvent(Object... args) {
        this.activity.showProgress(false);
        Result result = (Result) JsonUtil.parseJSonObject(Result.class, (String) args[0]);
        if (result == null) {
            this.activity.showToast(R.string.binding_fail);
        } else if (result.status == 0) {
            this.activity.showToast(R.string.binding_succeed);
            this.activity.finishWithResult(true);
        } else {
            this.activity.showToast(result.decr);
        }
    }
}
