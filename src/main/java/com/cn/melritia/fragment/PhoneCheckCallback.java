/*
 * When the image code dialog returns a token and code, shows progress and calls requestPhoneCode
 * with the phone captured at construction plus that token and code.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.dialog.ImageCodeListener;

class PhoneCheckCallback implements ImageCodeListener {
    final RegisterFragmentPhone fragment;
    final String phone;

    PhoneCheckCallback(RegisterFragmentPhone registerfragmentphone, String s) {
        this.fragment = registerfragmentphone;
        this.phone = s;
    }

    @Override
    public void onCodeEntered(String token, String code) {
        this.fragment.showProgress(true);
        this.fragment.requestPhoneCode(this.phone, token, code);
    }
}
