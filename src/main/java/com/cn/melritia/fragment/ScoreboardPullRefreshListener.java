/*
 * Pages ScoreboardFragment's pull-to-refresh list. A pull down writes the current time into the
 * last-updated label, sets isFirstPage and loads page 1, so the data callback replaces the list. A
 * pull up clears isFirstPage and loads pageIndex to append, as long as pageIndex does not exceed
 * nextPage.
 */
package com.cn.melritia.fragment;

import android.text.format.DateUtils;

import com.cn.bravatix.pulltorefresh.PullToRefreshBase;
import com.cn.bravatix.pulltorefresh.PullToRefreshListener;
import com.jj.mitao2.R;

class ScoreboardPullRefreshListener implements PullToRefreshListener{
    final ScoreboardFragment fragment;
    ScoreboardPullRefreshListener(ScoreboardFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView)
    {
        String label = DateUtils.formatDateTime(fragment.getActivity().getApplicationContext(), System.currentTimeMillis(), 524305);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        fragment.isFirstPage = true;
        fragment.loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView)
    {
        fragment.isFirstPage = false;
        if (fragment.pageIndex <= fragment.nextPage)
            fragment.loadPage(fragment.pageIndex);
        else
        {
            // Once pageIndex passes the page count, for example 4 after 3 pages, the pull is
            // closed and the toast_noMoreData string is shown.
            fragment.onPullUpToRefresh2Main();
            fragment.showToast(R.string.toast_noMoreData);
        }
    }
}
