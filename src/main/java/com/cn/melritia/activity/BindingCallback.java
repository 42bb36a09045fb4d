package com.cn.melritia.activity;

import com.cn.melritia.dialog.ImageCodeListener;

/**
 * 绑定账号时的回调接口
 */
class BindingCallback implements ImageCodeListener {
    /**
     * Account and remember flag are captured when the image-code dialog opens, then sent with the
     * entered code.
     */
    final BindingActivity activity;
    final String account;
    final boolean remember;

    BindingCallback(BindingActivity bindingActivity, String str, boolean z) {
        this.activity = bindingActivity;
        this.account = str;
        this.remember = z;
    }

    @Override
    public void onCodeEntered(String str, String str2) {
        // The two entered strings are passed on in order after account and remember.
        this.activity.bindAccount(this.account, this.remember, str, str2);
    }
}
