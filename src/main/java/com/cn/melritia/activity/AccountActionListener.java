/*
 * Handles the login dialog's three actions for a LiveBaseActivity: registering, submitting an
 * account and retrieving a password. Each action writes the activity's dialogShowing flag, which
 * the prompt dialogs read on dismiss to decide whether to fall back to a guest login.
 */
package com.cn.melritia.activity;

import android.content.Intent;

import com.cn.melritia.dialog.LoginListener;

class AccountActionListener implements LoginListener {

    final LiveBaseActivity activity;

    AccountActionListener(LiveBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegister() {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        activity.startActivityForResult(intent, 0);
        activity.dialogShowing = true;
    }

    @Override
    public void onLoginSubmitted(String account, String digest, boolean autoLogin) {
        activity.showProgress(true);
        // needReload is cleared before the account login starts, and dialogShowing is cleared so
        // that a later dismiss starts no competing guest login.
        activity.needReload = false;
        activity.roomManager.loginWithAccount(account, digest, autoLogin);
        activity.dialogShowing = false;
    }

    @Override
    public void onRetrievePassword() {
        Intent intent = new Intent(activity, RetrievePasswordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        activity.startActivityForResult(intent, 0);
        activity.dialogShowing = true;
    }

}
