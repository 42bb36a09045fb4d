/*
 * Click handler that first hides the peach images. If both login flags in MemberPrefs are set it
 * then calls onLiveEnded; otherwise, including when only one flag is set, it calls onLiveRefresh.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.cn.melritia.util.MemberPrefs;

class LoginCheckClickListener implements android.view.View.OnClickListener {
    LoginCheckClickListener(LiveSuperBaseActivity liveSuperbaseactivity) {
        activity = liveSuperbaseactivity;
    }

    @Override
    public void onClick(View view) {
        if (MemberPrefs.getInstance(activity).isIfUserLogin() && MemberPrefs.getInstance(activity).isLogin()) {
            activity.hidePeachImages();
            activity.onLiveEnded();
            return;
        } else {
            activity.hidePeachImages();
            activity.onLiveRefresh();
            return;
        }
    }

    final LiveSuperBaseActivity activity;
}
