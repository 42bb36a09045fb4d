/*
 * Extended login dialog that, after dismissing, starts a guest login with needReload set. It does
 * so only when the activity's dialogShowing flag is still on and MemberPrefs reports that no login
 * has happened.
 */
package com.cn.melritia.activity;

import android.content.Context;

import com.cn.melritia.dialog.ExtLoginDialog;
import com.cn.melritia.dialog.ExtLoginListener;
import com.cn.melritia.util.MemberPrefs;

class LoginPromptDialog extends ExtLoginDialog {

    final LiveBaseActivity activity;

    LoginPromptDialog(LiveBaseActivity activity, Context context, int resId, ExtLoginListener listener) {
        super(context, resId, listener);
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (activity.dialogShowing && !MemberPrefs.getInstance(activity).isLogin()) {
            activity.needReload = true;
            activity.roomManager.loginAsGuest();
        }
    }

}
