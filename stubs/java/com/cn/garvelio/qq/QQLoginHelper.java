package com.cn.garvelio.qq;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.cn.garvelio.SocialSdkStrings;

/**
 * Plain stand-in for the QQ sign-in helper, whose SDK is not available here: every sign-in ends
 * as cancelled (the "authorisation cancelled" toast), so onLoginSuccess is never called.
 */
public class QQLoginHelper {
    private final Context context;

    public QQLoginHelper(Context context) {
        this.context = context;
    }

    public void login() {
        Toast.makeText(context, SocialSdkStrings.social_sdk_toast_auth_canceled, Toast.LENGTH_LONG).show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onLoginSuccess(String openId, QQConnectUserInfoVo userInfo) {
    }
}
