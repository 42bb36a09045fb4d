/*
 * Starts QQ, WeChat and single sign-on logins from one Context, and offers a non-cancelable
 * spinner through showLoading. Each login handler is created on first use and then reused. The
 * handlers read this object's package-private listener and ssoHandler fields. The hosting screen
 * must forward onActivityResult here so that the QQ and SSO handlers receive their results.
 */
package com.cn.garvelio;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.cn.garvelio.qq.QQLoginHelper;
import com.cn.garvelio.wx.WxPayHelper;

public class SocialSdkLauncher {

    private Context context;
    private ProgressDialog loadingDialog;

    /**
     * The three handlers stay null until the matching login method first runs.
     */
    QQLoginHelper qqHandler;
    WxPayHelper wechatHandler;
    com.cn.garvelio.sso.SsoLoginHelper ssoHandler;
    SocialLoginListener listener;

    public SocialSdkLauncher(Context context, SocialLoginListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        initDialog();
    }

    private void initDialog() {
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(context.getString(SocialSdkStrings.social_sdk_extLogin_channel_loging));
        loadingDialog.setCancelable(false);
    }

    public void loginQq() {
        if (qqHandler == null) {
            qqHandler = new QQLoginCallback(this, context);
        }
        qqHandler.login();
    }

    public void showLoading(boolean show) {
        if (loadingDialog != null) {
            if (show) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Exceptions are caught and printed, so a failure in the QQ handler skips the SSO handler for
     * that result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (qqHandler != null) {
                qqHandler.onActivityResult(requestCode, resultCode, data);
            }
            if (ssoHandler != null) {
                ssoHandler.onActivityResult(requestCode, resultCode, data);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loginWechat() {
        if (wechatHandler == null) {
            wechatHandler = new WechatLoginCallback(this, context);
        }
        wechatHandler.login();
    }

    /**
     * isPrivate only matters when the handler is first created. Later calls reuse the existing
     * handler with its original autoClose value.
     */
    public void loginSso(boolean isPrivate) {
        if (ssoHandler == null) {
            ssoHandler = new SsoLoginCallback(this, context, isPrivate);
        }
        ssoHandler.login();
    }


}
