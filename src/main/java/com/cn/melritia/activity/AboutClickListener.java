/*
 * Opens the about screen when the bound view is clicked, by launching AboutActivity from the
 * SettingActivity held since construction.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final SettingActivity activity;

    AboutClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, AboutActivity.class);
        this.activity.startActivity(intent);
    }
}
