/*
 * Passes the text submitted in the feedback dialog to SettingActivity.updateSetting, reaching the
 * activity through the click listener that opened the dialog.
 */
package com.cn.melritia.activity;

import com.cn.melritia.dialog.FeedbackListener;

class SettingDialogCallback implements FeedbackListener {
    final SettingDialogClickListener parent;

    SettingDialogCallback(SettingDialogClickListener settingDialogClickListener) {
        this.parent = settingDialogClickListener;
    }

    @Override
    public void onFeedback(String str) {
        this.parent.activity.updateSetting(str);
    }
}
