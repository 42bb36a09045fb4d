/*
 * Continues registration after the code check: it hides the progress and, when the reply has
 * status 0, calls the fragment's requestLogin with the phone, code and agreed flag captured at
 * construction.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.jj.mitao2.R;

class RegisterCodeCheckCallback implements MessageListener {
    final boolean agreed;
    final String code;
    final RegisterBaseFragment fragment;
    final String phone;

    RegisterCodeCheckCallback(RegisterBaseFragment registerbasefragment, String s, String s1, boolean flag) {
        this.fragment = registerbasefragment;
        this.phone = s;
        this.code = s1;
        this.agreed = flag;
    }

    @Override
    public void onEvent(Object... aobj) {
        this.fragment.showProgress(false);
        Result result = (Result) JsonUtil.parseJSonObject(Result.class, (String) aobj[0]);
        // An unparsable reply shows toast_checkCode_fail, and a non-zero status shows the server's
        // decr text; neither case calls requestLogin.
        if (result == null) {
            this.fragment.showToast(R.string.toast_checkCode_fail);
        } else if (result.status == 0) {
            this.fragment.requestLogin(this.phone, this.code, this.agreed);
        } else {
            this.fragment.showToast(result.decr);
        }
    }

    @Override
    public void onReady() {
        this.fragment.showProgress(false);
    }
}
