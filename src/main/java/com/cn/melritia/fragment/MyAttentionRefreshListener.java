/*
 * Pull-to-refresh handler for the attention list. Both directions first check the login flag in
 * MemberPrefs; when the user is logged out they end the refresh and show a login toast. A
 * pull-down stamps the last-updated label, sets firstLoad and loads page 1; a pull-up clears
 * firstLoad and loads pageIndex while it does not exceed pageNumber.
 */
package com.cn.melritia.fragment;

import android.text.format.DateUtils;

import com.cn.melritia.util.MemberPrefs;
import com.cn.bravatix.pulltorefresh.PullToRefreshBase;
import com.cn.bravatix.pulltorefresh.PullToRefreshListener;
import com.jj.mitao2.R;

class MyAttentionRefreshListener implements PullToRefreshListener {
    final MyAttentionFragment fragment;
    MyAttentionRefreshListener(MyAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (!MemberPrefs.getInstance(fragment.getActivity()).isIfUserLogin()) {
            // No request is sent in this branch, so the refresh must be ended here or nothing
            // completes it.
            this.fragment.onPullUpToRefresh2Main();
            this.fragment.showToast(R.string.toast_please_login_first);
        } else {
            String label = DateUtils.formatDateTime(fragment.getActivity().getApplicationContext(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            this.fragment.firstLoad = true;
            fragment.loadPage(1, true);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (!MemberPrefs.getInstance(fragment.getActivity()).isIfUserLogin()) {
            this.fragment.onPullUpToRefresh2Main();
            this.fragment.showToast(R.string.toast_please_login_first);
        } else {
            this.fragment.firstLoad = false;
            // For example, with a pageNumber of 2 and a pageIndex of 3, both pages are loaded, so
            // the pull ends with a no-more-data toast.
            if (this.fragment.pageIndex <= this.fragment.pageNumber) {
                this.fragment.loadPage(this.fragment.pageIndex, true);
            } else {
                this.fragment.onPullUpToRefresh2Main();
                this.fragment.showToast(R.string.toast_noMoreData);
            }
        }
    }
}
