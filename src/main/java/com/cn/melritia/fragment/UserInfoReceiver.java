/*
 * Receives the user-info success and failure broadcasts for NewMeTabFragment. Success stores the
 * parcelled Anchorinfo and fills the screen, and both broadcasts end the refresh animation.
 */
package com.cn.melritia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn.melritia.entity.Anchorinfo;

class UserInfoReceiver extends BroadcastReceiver {
    final NewMeTabFragment meFragment;

    UserInfoReceiver(NewMeTabFragment fragment) {
        meFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.cn.melritia.broadcast.get.user.info.succeed")) {
            // anchorInfo is set before fillData runs, so fillData shows the broadcast's data.
            meFragment.anchorInfo = (Anchorinfo) intent.getParcelableExtra("anchorInfo");
            meFragment.onRefreshViewComplete();
            meFragment.fillData();
        } else if (intent.getAction().equals("com.cn.melritia.broadcast.get.user.info.fail")) {
            meFragment.onRefreshViewComplete();
        }
    }
}
