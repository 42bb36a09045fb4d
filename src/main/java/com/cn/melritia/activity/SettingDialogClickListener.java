/*
 * Opens a FeedbackDialog on click; the text entered there flows back through SettingDialogCallback
 * to SettingActivity.updateSetting.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.cn.melritia.dialog.FeedbackDialog;
import com.jj.mitao2.R;

class SettingDialogClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingDialogClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        // A new dialog is built on each click.
        FeedbackDialog feedbackDialog = new FeedbackDialog(this.activity, R.style.Theme_dialog, new SettingDialogCallback(this));
        feedbackDialog.show();
    }
}
