/*
 * Login dialog that falls back to a guest login when it is dismissed, but only while the
 * activity's dialogShowing flag is set and MemberPrefs reports no login. needReload is set before
 * the guest login starts.
 */
package com.cn.melritia.activity;

import android.content.Context;

import com.cn.melritia.dialog.LoginDialog;
import com.cn.melritia.dialog.LoginListener;
import com.cn.melritia.util.MemberPrefs;

class AccountPromptDialog extends LoginDialog {

    final LiveBaseActivity activity;

    AccountPromptDialog(LiveBaseActivity activity, Context context, int resId, LoginListener listener) {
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
