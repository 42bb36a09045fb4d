package com.cn.bravatix.pulltorefresh;

import android.view.View;

/**
 * Stand-in for the pull-to-refresh library: also told when the view is pulled up at its end.
 */
public interface PullToRefreshListener<V extends View> extends OnRefreshListener<V> {
	void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
