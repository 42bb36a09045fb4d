/*
 * Handles the reply to the phone code check during password retrieval, hiding the progress in both
 * callbacks. On status 0 it passes the fragment's userName, together with the ok flag and phone
 * captured at construction, to the fragment's callback.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.jj.mitao2.R;

class PhoneVerifyCallback implements MessageListener {

    final RetrievePasswordFragment2phone fragment;
    final boolean ok;
    final String phone;

    PhoneVerifyCallback(RetrievePasswordFragment2phone retrievepasswordfragment2phone, boolean ok, String phone) {
        this.fragment = retrievepasswordfragment2phone;
        this.ok = ok;
        this.phone = phone;
    }

    @Override
    public void onReady() {
        this.fragment.showProgress(false);
    }

    @Override
    public void onEvent(Object... objArr) {
        this.fragment.showProgress(false);
        Result result = (Result) JsonUtil.parseJSonObject(Result.class, (String) objArr[0]);
        // An unparsable reply shows toast_checkCode_fail, and a non-zero status shows the server's
        // decr text.
        if (result == null) {
            this.fragment.showToast(R.string.toast_checkCode_fail);
        } else if (result.status == 0) {
            // With no callback set, a successful check ends after the progress is hidden, with no
            // toast.
            if (this.fragment.callback != null) {
                this.fragment.callback.onMessageWithFlag(this.fragment.userName, ok, this.phone);
            }
        } else {
            this.fragment.showToast(result.decr);
        }
    }
}
