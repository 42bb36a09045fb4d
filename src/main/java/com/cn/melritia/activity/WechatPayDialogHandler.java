/*
 * Adds an install prompt to the WeChat pay helper. When the helper reports that WeChat is not
 * installed, the base handling runs first and then a WxInstallDialog is shown over
 * RechargeActivity.
 */
package com.cn.melritia.activity;

import android.content.Context;

import com.cn.melritia.dialog.WxInstallDialog;
import com.cn.garvelio.wx.WxPayHelper;
import com.jj.mitao2.R;

/**
 * 未安装微信时弹出安装提示对话框
 */
class WechatPayDialogHandler extends WxPayHelper {
    final RechargeActivity activity;

    WechatPayDialogHandler(RechargeActivity rechargeActivity, Context context) {
        super(context);
        this.activity = rechargeActivity;
    }

    @Override
    public void onWxNotInstalled() {
        super.onWxNotInstalled();
        WxInstallDialog wxInstallDialog = new WxInstallDialog(this.activity, R.style.Theme_dialog);
        wxInstallDialog.show();
    }
}
