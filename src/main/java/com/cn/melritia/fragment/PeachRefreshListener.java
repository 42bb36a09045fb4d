package com.cn.melritia.fragment;

import android.text.format.DateUtils;

import com.cn.bravatix.pulltorefresh.PullToRefreshBase;
import com.cn.bravatix.pulltorefresh.PullToRefreshListener;
import com.jj.mitao2.R;

/**
 * Pull-to-refresh handler for the peach list; a pull down refreshes it and a pull up reports
 * there is no more data.
 */
class PeachRefreshListener implements PullToRefreshListener {

	final Act2LiveFragment fragment;	
	
	PeachRefreshListener(Act2LiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Stamps the pull header with the current date and time before reloading.
		String label = DateUtils.formatDateTime(fragment
						.getActivity().getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				label);

		fragment.refreshPeachList(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// There is no paging, so a pull-up just ends and shows a no-more-data toast.
		fragment.onPullUpToRefresh2Main();
		fragment.showToast(R.string.toast_noMoreData);
	}
	
}
