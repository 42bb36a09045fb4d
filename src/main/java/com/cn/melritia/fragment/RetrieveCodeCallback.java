/*
 * Handles the reply to the first password retrieval step. On every path it hides the progress and
 * re-enables the inputs that RetrieveNextClickListener disabled. On status 0 it hands the phone
 * captured at construction to the fragment's callback.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.entity.im.forhttp.Code;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.jj.mitao2.R;

class RetrieveCodeCallback implements MessageListener {

    final RetrievePasswordFragment1 fragment;
    final String phone;

    RetrieveCodeCallback(RetrievePasswordFragment1 retrievepasswordfragment1, String s) {
        this.fragment = retrievepasswordfragment1;
        this.phone = s;
    }

    @Override
    public void onEvent(Object... objArr) {
        this.fragment.showProgress(false);
        // The inputs are re-enabled before parsing, so the form is usable again whatever the reply
        // holds.
        this.fragment.setInputEnabled(true);
        Result result = (Result) JsonUtil.parseJSonObject(Result.class, (String) objArr[0]);
        Code code = (Code) JsonUtil.parseJSonObject(Code.class, (String) objArr[0]);
        if (result == null) {
            this.fragment.showToast((int) R.string.toast_getCode_fail);
        } else if (result.status == 0) {

            // With no callback set, a successful reply ends without further action.
            if (this.fragment.callback != null) {
                this.fragment.callback.onMessage(phone);
            }
        } else {
            this.fragment.showToast(result.decr);
        }
    }

    @Override
    public void onReady() {
        this.fragment.showProgress(false);
        this.fragment.setInputEnabled(true);
    }
}
