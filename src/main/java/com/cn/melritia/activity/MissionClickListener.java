/*
 * Opens MissionActivity for a result with request code 0, so SettingActivity's onActivityResult
 * receives its reply under that code.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.view.View;

class MissionClickListener implements View.OnClickListener {
    final SettingActivity activity;

    MissionClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, MissionActivity.class);
        this.activity.startActivityForResult(intent, 0);
    }
}
