/*
 * Click handler that hides the player controls and then opens the report screen with a fixed
 * string argument.
 */
package com.cn.melritia.activity;

import android.view.View;

class ReportClickListener implements android.view.View.OnClickListener {
    ReportClickListener(LiveSuperBaseActivity liveSuperbaseactivity) {
        activity = liveSuperbaseactivity;
    }

    @Override
    public void onClick(View view) {
        activity.hideControls();
        activity.openReport("\u4E3E\u62A5");
    }

    final LiveSuperBaseActivity activity;
}
