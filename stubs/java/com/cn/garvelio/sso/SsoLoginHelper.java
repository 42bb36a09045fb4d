package com.cn.garvelio.sso;

import android.content.Context;
import android.content.Intent;

/**
 * Plain stand-in for the single sign-on helper, whose SDK is not available here: every sign-in
 * ends as cancelled, so onLoginSuccess is never called.
 */
public class SsoLoginHelper {

    public SsoLoginHelper(Context context) {
    }

    public void login() {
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
