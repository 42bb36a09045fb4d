/*
 * Opens InboxActivity from SettingActivity when the bound view is clicked; no extras are passed
 * and no result is requested.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.view.View;

class InboxClickListener implements View.OnClickListener {
    final SettingActivity activity;

    InboxClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, InboxActivity.class);
        this.activity.startActivity(intent);
    }
}
