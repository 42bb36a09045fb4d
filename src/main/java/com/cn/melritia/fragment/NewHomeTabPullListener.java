/*
 * Drives paging for the home tab list. Pulling down stamps the current time as the last-updated
 * label, sets firstLoad and loads page 1. Pulling up clears firstLoad and loads pageIndex while it
 * does not exceed maxPage; otherwise it ends the pull and shows a no-more-data toast.
 */
package com.cn.melritia.fragment;

import android.text.format.DateUtils;

import com.cn.bravatix.pulltorefresh.PullToRefreshBase;
import com.cn.bravatix.pulltorefresh.PullToRefreshListener;
import com.jj.mitao2.R;

class NewHomeTabPullListener implements PullToRefreshListener {
    final NewHomeTabFragment homeFragment;

    NewHomeTabPullListener(NewHomeTabFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        String time = DateUtils.formatDateTime(homeFragment.getActivity().getApplicationContext(), System.currentTimeMillis(), 524305);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(time);
        // firstLoad tells NewHomeTabLoadCallback to replace the list instead of appending to it.
        homeFragment.firstLoad = true;
        homeFragment.loadLiveList(1);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        homeFragment.firstLoad = false;
        if (homeFragment.pageIndex <= homeFragment.maxPage) {
            homeFragment.loadLiveList(homeFragment.pageIndex);
        } else {
            homeFragment.onPullUpToRefresh2Main();
            homeFragment.showToast(R.string.toast_noMoreData);
        }

    }
}
