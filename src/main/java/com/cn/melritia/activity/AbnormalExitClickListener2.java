/*
 * Handles a click on the abnormal-exit screen. It calls clearLoginInfo, then
 * sendLoginStateBroadcast(true), then unregisterApp on the activity, in that order.
 */
package com.cn.melritia.activity;

import android.view.View;

class AbnormalExitClickListener2 implements View.OnClickListener {
    final AbnormalExitActivity activity;

    AbnormalExitClickListener2(AbnormalExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearLoginInfo();
        activity.sendLoginStateBroadcast(true);
        activity.unregisterApp();
    }
}
