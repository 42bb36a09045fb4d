/*
 * Pages Scoreboard2LiveFragment's pull-to-refresh list. Pulling down stamps the current time as
 * the last-updated label and reloads page 1 as a first page. Pulling up loads pageIndex as an
 * appended page for as long as it does not exceed nextPage, the page total computed in
 * Scoreboard2DataCallback.
 */
package com.cn.melritia.fragment;

import android.text.format.DateUtils;

import com.cn.bravatix.pulltorefresh.PullToRefreshBase;
import com.cn.bravatix.pulltorefresh.PullToRefreshListener;
import com.jj.mitao2.R;

class Scoreboard2PullRefreshListener implements PullToRefreshListener{
    final Scoreboard2LiveFragment fragment;

    Scoreboard2PullRefreshListener(Scoreboard2LiveFragment fragment)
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
            // Past the last page no request is sent. The pull-up is closed and the
            // toast_noMoreData string is shown.
            fragment.onPullUpToRefresh2Main();
            fragment.showToast(R.string.toast_noMoreData);
        }
    }
}
