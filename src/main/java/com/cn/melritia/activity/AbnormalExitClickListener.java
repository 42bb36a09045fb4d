/*
 * Handles the confirm-exit click by having the owning activity clear saved login data, broadcast a
 * logged-out state, then unregister.
 */
package com.cn.melritia.activity;

import android.view.View;

/**
 *
 * 监听确定退出事件
 *
 */
class AbnormalExitClickListener implements View.OnClickListener {
    final AbnormalExitActivity activity;

    AbnormalExitClickListener(AbnormalExitActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View v) {
        this.activity.clearLoginInfo();
        this.activity.sendLoginStateBroadcast(false);
        this.activity.unregisterApp();
    }
}
