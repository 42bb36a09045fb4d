/*
 * Handles the extended login dialog for the live activity. Register opens RegisterActivity and
 * sets dialogShowing, so a later dismiss can fall back to a guest login. An external login clears
 * needReload and dialogShowing around the dataHelper login chosen by type. onLogin clears
 * dialogShowing and calls cancelLogin.
 */
package com.cn.melritia.activity;

import android.content.Intent;

import com.cn.melritia.dialog.ExtLoginListener;

class LoginDialogListener implements ExtLoginListener {

    final LiveBaseActivity activity;

    LoginDialogListener(LiveBaseActivity activity) {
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
    public void onExtLogin(int type) {
        activity.needReload = false;
        // Types 1, 2 and 3 call loginTertiary, loginPrimary and loginSecondary; any other type
        // starts no login but still clears both flags.
        switch (type) {
            case 1:
                activity.dataHelper.loginTertiary();
                break;
            case 2:
                activity.dataHelper.loginPrimary();
                break;
            case 3:
                activity.dataHelper.loginSecondary();
                break;
        }
        activity.dialogShowing = false;
    }

    @Override
    public void onLogin() {
        activity.dialogShowing = false;
        activity.cancelLogin();
    }

}
