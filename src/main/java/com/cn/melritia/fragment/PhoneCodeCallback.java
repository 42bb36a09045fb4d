/*
 * Handles the reply to a phone code request. It hides the progress, reads the JSON as a Result,
 * and either starts the fragment's countdown on status 0 or shows a toast.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.entity.im.forhttp.Code;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.jj.mitao2.R;

class PhoneCodeCallback implements MessageListener {
    final RegisterFragmentPhone fragment;

    PhoneCodeCallback(RegisterFragmentPhone registerfragmentphone) {
        this.fragment = registerfragmentphone;
    }

    @Override
    public void onEvent(Object... aobj) {
        this.fragment.showProgress(false);
        // An unparsable reply gives toast_getCode_fail, status 0 starts the countdown, and any
        // other status shows the server's decr text.
        Result result = (Result) JsonUtil.parseJSonObject(Result.class, (String) aobj[0]);
        Code code = (Code) JsonUtil.parseJSonObject(Code.class, (String) aobj[0]);
        if (result == null) {
            this.fragment.showToast(R.string.toast_getCode_fail);
        } else if (result.status == 0) {
            this.fragment.showToast(R.string.toast_getCode_succeed);
            this.fragment.startCountdown();
        } else {
            this.fragment.showToast(result.decr);
        }
    }

    @Override
    public void onReady() {
        // Only hides the progress; no toast is shown and the countdown does not start.
        this.fragment.showProgress(false);
    }
}
