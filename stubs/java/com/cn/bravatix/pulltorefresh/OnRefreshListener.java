package com.cn.bravatix.pulltorefresh;

import android.view.View;

/**
 * Stand-in for the pull-to-refresh library: told when the view is pulled down (or set refreshing).
 */
public interface OnRefreshListener<V extends View> {
	void onPullDownToRefresh(PullToRefreshBase<V> refreshView);
}
