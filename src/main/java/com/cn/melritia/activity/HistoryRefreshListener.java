/*
 * Drives paging of the history list from pull gestures. Both directions first require a logged-in
 * member; otherwise they call onPullUpToRefresh2Main and prompt for login. Pull-down stamps the
 * update time and reloads page 1 with needRefresh set. Pull-up clears needRefresh and loads the
 * activity's currentPage while it does not exceed pageNumber.
 */
package com.cn.melritia.activity;

import android.text.format.DateUtils;

import com.cn.melritia.util.MemberPrefs;
import com.cn.bravatix.pulltorefresh.PullToRefreshBase;
import com.cn.bravatix.pulltorefresh.PullToRefreshListener;
import com.jj.mitao2.R;

// pull 2 refresh listener
//　下拉刷新回调事件
class HistoryRefreshListener implements PullToRefreshListener {
    final HistoryActivity activity;

    HistoryRefreshListener(HistoryActivity activity) { this.activity = activity; }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if ( !MemberPrefs.getInstance(this.activity).isIfUserLogin()) {
            this.activity.onPullUpToRefresh2Main();
            this.activity.showToast(R.string.toast_please_login_first);
            return;
        }

        String label = DateUtils
                .formatDateTime(
                        this.activity,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // The two directions differ only in this flag and in the page requested.
        this.activity.needRefresh = true;
        this.activity.loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if ( !MemberPrefs.getInstance(this.activity).isIfUserLogin() ) {
            this.activity.onPullUpToRefresh2Main();
            this.activity.showToast(R.string.toast_please_login_first);
            return;
        }

        this.activity.needRefresh = false;
        // Example: with pageNumber 3, a currentPage of 3 still loads page 3, while 4 reports no
        // more data; currentPage is never advanced here.
        if (this.activity.currentPage <= this.activity.pageNumber)
            this.activity.loadPage(this.activity.currentPage);
        else {
            this.activity.onPullUpToRefresh2Main();
            this.activity.showToast(R.string.toast_noMoreData);
        }
    }
}
