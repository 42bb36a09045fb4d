/*
 * Receiver for user info broadcasts: on success it stores the anchorInfo parcelable as the
 * fragment's anchorInfo, ends the refresh and redraws the user info; on failure it only ends the
 * refresh.
 */
package com.cn.melritia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn.melritia.entity.Anchorinfo;

class MeTabUserInfoReceiver extends BroadcastReceiver {
    final MeTabFragment fragment;
    MeTabUserInfoReceiver(MeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction must not be null here, or this call throws NullPointerException.
        if (intent.getAction().equals("com.cn.melritia.broadcast.get.user.info.succeed")) {
            this.fragment.anchorInfo = ((Anchorinfo) intent.getParcelableExtra("anchorInfo"));
            this.fragment.onRefreshViewComplete();
            this.fragment.refreshUserInfo();
        } else if (intent.getAction().equals("com.cn.melritia.broadcast.get.user.info.fail")) {
            this.fragment.onRefreshViewComplete();
        }
    }
}
