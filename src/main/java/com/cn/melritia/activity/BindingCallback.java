/*
 * Takes the code typed into an image-code prompt, together with its key, and forwards both to
 * BindingActivity.bindAccount along with the account and remember flag captured at construction.
 */
package com.cn.melritia.activity;

import com.cn.melritia.dialog.ImageCodeListener;

/**
 * 绑定账号时的回调接口
 */
class BindingCallback implements ImageCodeListener {
    final BindingActivity activity;
    final String account;
    final boolean remember;

    BindingCallback(BindingActivity bindingActivity, String account, boolean remember) {
        this.activity = bindingActivity;
        this.account = account;
        this.remember = remember;
    }

    @Override
    public void onCodeEntered(String code, String codeKey) {
        this.activity.bindAccount(this.account, this.remember, code, codeKey);
    }
}
