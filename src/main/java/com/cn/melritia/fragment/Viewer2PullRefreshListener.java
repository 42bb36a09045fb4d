/*
 * Pages Viewer2LiveFragment's viewer list on pull-to-refresh. Pulling down sets the last-updated
 * label to now, sets hasMore and loads page 1. Pulling up clears hasMore and loads pageIndex while
 * it stays within pageCount. Both loads pass true as loadPage's second argument.
 */
package com.cn.melritia.fragment;

import android.text.format.DateUtils;

import com.cn.bravatix.pulltorefresh.PullToRefreshBase;
import com.cn.bravatix.pulltorefresh.PullToRefreshListener;
import com.jj.mitao2.R;

class Viewer2PullRefreshListener implements PullToRefreshListener{
    final Viewer2LiveFragment fragment;
    Viewer2PullRefreshListener(Viewer2LiveFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView)
    {
        String label = DateUtils.formatDateTime(fragment.getActivity().getApplicationContext(), System.currentTimeMillis(), 524305);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        fragment.hasMore = true;
        fragment.loadPage(1,true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView)
    {
        fragment.hasMore = false;
        if (fragment.pageIndex <= fragment.pageCount)
            fragment.loadPage(fragment.pageIndex,true);
        else
        {
            // Beyond pageCount no request is sent. The pull is ended and the toast_noMoreData
            // string is shown.
            fragment.onPullUpToRefresh2Main();
            fragment.showToast(R.string.toast_noMoreData);
        }
    }
}
