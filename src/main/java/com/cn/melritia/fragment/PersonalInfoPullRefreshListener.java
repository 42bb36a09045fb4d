/*
 * Pulling down to refresh the personal info view calls the fragment's onInfoLoaded, while the
 * refresh button calls loadData instead.
 */
package com.cn.melritia.fragment;

import com.cn.bravatix.pulltorefresh.OnRefreshListener;
import com.cn.bravatix.pulltorefresh.PullToRefreshBase;

class PersonalInfoPullRefreshListener implements OnRefreshListener {

    final BasePersonalInfoFragment fragment;

    PersonalInfoPullRefreshListener(BasePersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        fragment.onInfoLoaded();
    }
}
