/*
 * Click handler that opens RetrievePasswordActivity with the same launch flags as the register
 * screen and request code 0, so LoginActivity receives its result.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.view.View;

class OpenRetrievePasswordListener implements android.view.View.OnClickListener {
    OpenRetrievePasswordListener(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, RetrievePasswordActivity.class);
        intent.addFlags(71303168);
        activity.startActivityForResult(intent, 0);
    }

    final LoginActivity activity;
}
