/*
 * Starts the APK download when the update dialog is confirmed. It logs the URL and, if the URL has
 * a slash, shows progress and runs a new UpdateDownloadTask stored on the downloader.
 */
package com.cn.melritia.custom;

import com.cn.common.log.Logger;
import com.cn.melritia.dialog.UpdateListener;
import com.cn.melritia.entity.Appinfo;
import com.jj.mitao2.R;

class UpdateConfirmListener implements UpdateListener {
    final UpdateCheckCallback parent;
    final Appinfo appinfo;

    UpdateConfirmListener(UpdateCheckCallback parent, Appinfo appinfo) {
        this.parent = parent;
        this.appinfo = appinfo;
    }

    @Override
    public void onConfirm() {
        Object[] logArgs = new Object[]{"下载app的URL", this.appinfo.getUrl()};
        Logger.log(logArgs);
        // A slash is required because the task takes the file name from the text after the last
        // slash.
        if(this.appinfo.getUrl().contains("/")) {
            this.parent.updater.showProgress(true);
            this.parent.updater.downloadTask = new UpdateDownloadTask(this.parent.updater, this.appinfo.getUrl(), this.parent.updater.downloadPath);
            // The single null argument is ignored, since the task reads its URL and directory from
            // its fields.
            this.parent.updater.downloadTask.execute(new String[]{null});
        } else {
            this.parent.updater.showToast(R.string.toast_downloade_url_fail);
        }

    }
}
