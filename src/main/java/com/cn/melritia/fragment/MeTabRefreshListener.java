/*
 * Pull-down handler for the Me tab that requests user info again; the refresh view is completed by
 * MeTabUserInfoReceiver when a success or failure broadcast arrives.
 */
package com.cn.melritia.fragment;

import com.cn.bravatix.pulltorefresh.OnRefreshListener;
import com.cn.bravatix.pulltorefresh.PullToRefreshBase;

class MeTabRefreshListener implements OnRefreshListener {
    final MeTabFragment fragment;
    MeTabRefreshListener(MeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        this.fragment.requestUserInfo();
    }
}
