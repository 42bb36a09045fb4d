/*
 * Runs an update check through an ApkDownloader when the view is clicked.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.cn.melritia.custom.ApkDownloader;

class CacheClearClickListener implements View.OnClickListener {

    final SettingActivity activity;

    CacheClearClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The downloader is created on the first click and kept on SettingActivity, so later
        // clicks reuse the same instance.
        if (activity.settingsController == null) {
            activity.settingsController = new ApkDownloader(activity, activity.mProgressView);
        }
        activity.settingsController.startUpdateCheck(true);
    }
}
