/*
 * Handles a click on the follow button. A user with isIfUserLogin set gets onSubPageSelected(1)
 * when isFollowing is 0 and onSubPageSelected(0) otherwise, while a user without it gets
 * onLoadVideo.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.cn.melritia.util.MemberPrefs;

class FollowClickListener implements View.OnClickListener {

    final LiveSuperBaseActivity activity;

    FollowClickListener(LiveSuperBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MemberPrefs.getInstance(activity).isIfUserLogin()) {
            if (activity.isFollowing == 0) {
                activity.onSubPageSelected(1);
            } else {
                activity.onSubPageSelected(0);
            }
        } else {
            activity.onLoadVideo();
        }
    }
}
