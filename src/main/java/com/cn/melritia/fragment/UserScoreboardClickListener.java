/*
 * Opens the user scoreboard for the loaded anchor, passing its user id and room id as the "userId"
 * and "roomId" extras. When anchorInfo has not been loaded, a toast says so instead of starting
 * the activity.
 */
package com.cn.melritia.fragment;

import android.content.Intent;
import android.view.View;

import com.cn.melritia.activity.UserScoreboardActivity;

class UserScoreboardClickListener implements View.OnClickListener {

    final BasePersonalInfoFragment fragment;

    UserScoreboardClickListener(BasePersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.anchorInfo != null) {
            Intent intent = new Intent(fragment.getActivity(), UserScoreboardActivity.class);
            intent.putExtra("userId", fragment.anchorInfo.getUserId());
            intent.putExtra("roomId", fragment.anchorInfo.getRoomId());
            fragment.startActivity(intent);
        } else {
            fragment.showToast("未加载用户信息");
        }
    }
}
