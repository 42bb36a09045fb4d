package com.cn.garvelio.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.cn.garvelio.SocialSdkStrings;

/**
 * Plain stand-in for the single sign-on helper, whose SDK is not available here: login() opens the
 * stand-in sign-in screen (SsoLoginActivity), which answers cancelled; the activity hands that
 * result back through onActivityResult, which shows the "authorisation cancelled" toast, so
 * onLoginSuccess is never called.
 */
public class SsoLoginHelper {
    /** The request code of the sign-in screen. */
    static final int REQUEST_CODE = 3201;

    private final Context context;

    public SsoLoginHelper(Context context) {
        this.context = context;
    }

    public void login() {
        ((Activity) context).startActivityForResult(new Intent(context, SsoLoginActivity.class), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(context, SocialSdkStrings.social_sdk_toast_auth_canceled, Toast.LENGTH_LONG).show();
        }
    }

    public void onNotice(SsoNoticeVo noticeVo) {
    }

    public void onLoginSuccess(String openId, String token) {
    }

    public void close() {
    }
}
