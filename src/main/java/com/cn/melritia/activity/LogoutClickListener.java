/*
 * Asks for confirmation before logging out. A click shows a SwitchAccountDialog whose listener,
 * LogoutConfirmCallback, does the actual logout and keeps this listener so it can reach
 * SettingActivity.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.cn.melritia.dialog.SwitchAccountDialog;
import com.jj.mitao2.R;

class LogoutClickListener implements View.OnClickListener {
    final SettingActivity activity;

    LogoutClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        SwitchAccountDialog switchAccountDialog = new SwitchAccountDialog(this.activity, R.style.Theme_dialog, new LogoutConfirmCallback(this));
        switchAccountDialog.show();
    }
}
