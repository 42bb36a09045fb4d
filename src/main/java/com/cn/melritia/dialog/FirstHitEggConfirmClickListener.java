/*
 * Decides what confirming the first egg-smash prompt does, based on two login flags read from
 * MemberPrefs.
 */
package com.cn.melritia.dialog;

import android.view.View;

import com.cn.common.log.Logger;
import com.cn.melritia.util.MemberPrefs;

class FirstHitEggConfirmClickListener implements View.OnClickListener {

    final FirstHitEggDialog dialog;

    FirstHitEggConfirmClickListener(FirstHitEggDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A user counts as logged in only when isLogin and isIfUserLogin are both true. If either
        // is false, the dialog closes and the host context's onExit runs instead of onConfirmed.
        if(!MemberPrefs.getInstance(dialog.getContext()).isLogin() || !MemberPrefs.getInstance(dialog.getContext()).isIfUserLogin()) {
            dialog.dismiss();
            if(dialog.loginRequester != null) {
                dialog.loginRequester.onExit();
            }
        } else {
            Logger.log("xxx", "用户已登录");
            // Both branches dismiss before calling back.
            dialog.dismiss();
            if(dialog.listener != null) {
                dialog.listener.onConfirmed();
            }
        }
    }

}
