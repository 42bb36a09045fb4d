package com.cn.garvelio.qq;

import android.content.Context;
import android.content.Intent;

/**
 * Plain stand-in for the QQ sign-in helper, whose SDK is not available here: every sign-in ends
 * as cancelled, so onLoginSuccess is never called.
 */
public class QQLoginHelper {

    public QQLoginHelper(Context context) {
    }

    public void login() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onLoginSuccess(String openId, QQConnectUserInfoVo userInfo) {
    }
}
