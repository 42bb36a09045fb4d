/*
 * Turns pull gestures on VideoListActivity's list into loads through onPullUpToRefresh2Main.
 * Before each call it sets hasMore to true for a pull-down and to false for a pull-up.
 */
package com.cn.melritia.activity;

import android.text.format.DateUtils;

import com.cn.bravatix.pulltorefresh.PullToRefreshListener;
import com.cn.bravatix.pulltorefresh.PullToRefreshBase;
import com.jj.mitao2.R;

class VideoListRefreshListener implements PullToRefreshListener {
    final VideoListActivity activity;

    VideoListRefreshListener(VideoListActivity videoListActivity) {
        this.activity = videoListActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        // The last-updated label shows the current time, formatted by DateUtils with the flags
        // given.
        String formatDateTime = DateUtils.formatDateTime(this.activity.getApplicationContext(), System.currentTimeMillis(), 524305);
        pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(formatDateTime);
        this.activity.hasMore = true;
        this.activity.onPullUpToRefresh2Main();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        this.activity.hasMore = false;
        // Once pageIndex has passed dataPage, the no-more-data toast is also shown after the call.
        if (this.activity.pageIndex <= this.activity.dataPage) {
            this.activity.onPullUpToRefresh2Main();
            return;
        }
        this.activity.onPullUpToRefresh2Main();
        this.activity.showToast(R.string.toast_noMoreData);
    }
}
