/*
 * Starts an account login with the fragment's username, pwd and isPhone values, showing progress
 * first; LoginCallback's handlers are what hide it again.
 */
package com.cn.melritia.fragment;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final ResultLoginFragment fragment;

    LoginClickListener(ResultLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showProgress(true);
        this.fragment.loginManager.loginWithAccount(this.fragment.username, this.fragment.pwd, this.fragment.isPhone);
    }
}
