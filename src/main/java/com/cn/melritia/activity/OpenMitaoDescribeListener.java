/*
 * Click handler that opens MitaoDescribeActivity from the live screen. The intent carries no
 * extras and startActivity is used, so no result comes back.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.view.View;

class OpenMitaoDescribeListener implements android.view.View.OnClickListener {
    OpenMitaoDescribeListener(LiveSuperBaseActivity liveSuperbaseactivity) {
        activity = liveSuperbaseactivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MitaoDescribeActivity.class);
        activity.startActivity(intent);
    }

    final LiveSuperBaseActivity activity;
}
