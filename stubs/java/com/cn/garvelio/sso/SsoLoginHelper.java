package com.cn.garvelio.sso;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.cn.garvelio.SocialSdkStrings;

/**
 * Plain stand-in for the single sign-on helper, whose SDK is not available here: every sign-in
 * ends as cancelled (the "authorisation cancelled" toast), so onLoginSuccess is never called.
 */
public class SsoLoginHelper {
    private final Context context;

    public SsoLoginHelper(Context context) {
        this.context = context;
    }

    public void login() {
        Toast.makeText(context, SocialSdkStrings.social_sdk_toast_auth_canceled, Toast.LENGTH_LONG).show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNotice(SsoNoticeVo noticeVo) {
    }

    public void onLoginSuccess(String openId, String token) {
    }

    public void close() {
    }
}
