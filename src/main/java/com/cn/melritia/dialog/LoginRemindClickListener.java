/*
 * Reports a tap on the login reminder to the listener without dismissing the dialog.
 */
package com.cn.melritia.dialog;

import android.view.View;

import com.cn.common.log.Logger;

class LoginRemindClickListener implements View.OnClickListener {
    final LoginRemindDialog dialog;
    LoginRemindClickListener(LoginRemindDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        Logger.log("xxx","onclick");
        // There is no null check here, so the dialog's listener must be non-null.
        dialog.listener.onConfirmed();
    }
}
