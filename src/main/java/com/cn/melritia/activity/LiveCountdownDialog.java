/*
 * A LoginRemindDialog that, on every dismiss, schedules message 105 on the activity's handler
 * 60000 ms (one minute) later. LiveMessageHandler answers 105 by calling setupVideoTransitions.
 */
package com.cn.melritia.activity;

import android.content.Context;

import com.cn.melritia.dialog.LoginRemindDialog;
import com.cn.melritia.dialog.LoginRemindListener;

class LiveCountdownDialog extends LoginRemindDialog {
    final LiveActivity activity;

    LiveCountdownDialog(LiveActivity activity, Context context, int themeResId, LoginRemindListener listener) {
        super(context, themeResId, listener);
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (activity.handler != null) {
            activity.handler.sendEmptyMessageDelayed(105, 60000);
        }
    }
}
