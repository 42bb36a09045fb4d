/*
 * On confirmation, calls onExit on the activity and then dismisses its loadingDialog, in that
 * order.
 */
package com.cn.melritia.activity;

import com.cn.melritia.dialog.LoginRemindListener;

class LiveDialogDismissCallback implements LoginRemindListener {
    final LiveActivity activity;

    LiveDialogDismissCallback(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmed() {
        activity.onExit();
        activity.loadingDialog.dismiss();
    }
}
