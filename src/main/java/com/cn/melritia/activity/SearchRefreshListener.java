/*
 * Drives paging of SearchActivity's results from pull gestures. Pulling down reloads page 1 of the
 * current keyword. Pulling up loads searchPage as long as it has not passed resultPage.
 */
package com.cn.melritia.activity;

import android.text.format.DateUtils;

import com.cn.bravatix.pulltorefresh.PullToRefreshListener;
import com.cn.bravatix.pulltorefresh.PullToRefreshBase;
import com.jj.mitao2.R;

class SearchRefreshListener implements PullToRefreshListener {
    final SearchActivity activity;

    SearchRefreshListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        String formatDateTime = DateUtils.formatDateTime(this.activity, System.currentTimeMillis(), 524305);
        pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(formatDateTime);
        // hasMore true makes SearchRequestCallback replace the list; the pull-up branch sets it
        // false so the next page is appended instead.
        this.activity.hasMore = true;
        this.activity.loadSearchPage(this.activity.keyword, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        this.activity.hasMore = false;
        // For example, with resultPage 3 a searchPage of 3 still loads; at 4 the refresh is ended
        // and a no-more-data toast is shown.
        if (this.activity.searchPage <= this.activity.resultPage) {
            this.activity.loadSearchPage(this.activity.keyword, this.activity.searchPage);
            return;
        }
        this.activity.onPullUpToRefresh2Main();
        this.activity.showToast(R.string.toast_noMoreData);
    }
}
