/*
 * Drives paging for a ranking child list. Pulling down labels the refresh with the current time,
 * sets hasMore to true and loads page 1. Pulling up sets hasMore to false and loads currentPage
 * while it is at most loadedPage; otherwise it ends the pull and shows a no-more-data toast.
 */
package com.cn.melritia.fragment;

import android.text.format.DateUtils;

import com.cn.bravatix.pulltorefresh.PullToRefreshBase;
import com.cn.bravatix.pulltorefresh.PullToRefreshListener;
import com.jj.mitao2.R;

class RankingChildPullListener implements PullToRefreshListener {

    final RankingChildFragment rankingFragment;

    RankingChildPullListener(RankingChildFragment rankingChildFragment) {
        rankingFragment = rankingChildFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        String time = DateUtils.formatDateTime(rankingFragment.getActivity().getApplicationContext(), System
                .currentTimeMillis(), 524305);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(time);
        rankingFragment.hasMore = true;
        rankingFragment.loadRanking(1);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        rankingFragment.hasMore = false;
        // currentPage is 2 after a refresh, so with loadedPage 3 the next pull-ups load pages 2
        // and 3 and then stop.
        if (rankingFragment.currentPage <= rankingFragment.loadedPage) {
            rankingFragment.loadRanking(rankingFragment.currentPage);
        } else {
            rankingFragment.onPullUpToRefresh2Main();
            rankingFragment.showToast(R.string.toast_noMoreData);
        }
    }
}
