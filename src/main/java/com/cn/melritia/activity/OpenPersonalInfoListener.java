/*
 * Click handler that opens NewPersonalInfoActivity for the anchor being watched. It passes the
 * activity's targetId as userId with isAnchor set to true, and starts it for a result with request
 * code 0.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.view.View;

class OpenPersonalInfoListener implements android.view.View.OnClickListener {
    OpenPersonalInfoListener(LiveSuperBaseActivity liveSuperbaseactivity) {
        activity = liveSuperbaseactivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, NewPersonalInfoActivity.class);
        intent.putExtra("userId", activity.targetId);
        intent.putExtra("isAnchor", true);
        activity.startActivityForResult(intent, 0);
    }

    final LiveSuperBaseActivity activity;
}
