/*
 * Click handler that opens RegisterActivity from the login screen with extra launch flags and
 * request code 0, so LoginActivity receives its result.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.view.View;

class OpenRegisterListener implements android.view.View.OnClickListener {
    OpenRegisterListener(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.addFlags(71303168);
        activity.startActivityForResult(intent, 0);
    }

    final LoginActivity activity;
}
