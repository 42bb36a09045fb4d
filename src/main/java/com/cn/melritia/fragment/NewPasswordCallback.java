/*
 * Completes the new-password step that NewPasswordClickListener starts by locking the form. A
 * reply whose JSON has status 0 passes the fragment's userName and the phone captured at
 * construction to the callback, with a success toast.
 */
package com.cn.melritia.fragment;

import android.util.Log;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.jj.mitao2.R;

/**
 * Response handler for the new password; it unlocks the input and the submit button, and a
 * failure of any kind gives empty step values.
 */
class NewPasswordCallback implements MessageListener {

    final RetrievePasswordFragment3NewPW fragment;
    /**
     * The phone number is fixed when the request is made and reported back unchanged on success.
     */
    final String phone;

    NewPasswordCallback(RetrievePasswordFragment3NewPW retrievepasswordfragment3newpw, String s) {
        this.fragment = retrievepasswordfragment3newpw;
        this.phone = s;
    }

    @Override
    public void onReady() {
        // This path is logged as a failure and ends the step like a failed reply, but without a
        // toast.
        Log.d("cdebug", "call onFail");
        this.fragment.newPasswordInput.setEnabled(true);
        this.fragment.submitButton.setEnabled(true);
        this.fragment.callback.onResult("", "");
    }

    @Override
    public void onEvent(Object... objArr) {
        // The form is unlocked before parsing, so both outcomes leave it usable again.
        this.fragment.newPasswordInput.setEnabled(true);
        this.fragment.submitButton.setEnabled(true);
        String str = (String) objArr[0];
        Log.d("cdebug", str);
        Result result = (Result) JsonUtil.parseJSonObject(Result.class, str);
        // A body that does not parse into a Result, or any status other than 0, counts as failure.
        if ((result == null) || (result.status != 0)) {
            this.fragment.callback.onResult("", "");
            this.fragment.showToast((int) R.string.retrieveP_Fail);

        } else {
            this.fragment.callback.onResult(this.fragment.userName, this.phone);
            this.fragment.showToast((int) R.string.retrieveP_Success);
        }
    }
}
