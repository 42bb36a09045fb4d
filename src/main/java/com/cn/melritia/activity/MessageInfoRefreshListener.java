/*
 * Pull-to-refresh handler for the message list. Both directions first require the user to be
 * logged in; if not, they call onPullUpToRefresh2Main and show a please-login toast. Pull-down
 * stamps the last-updated label, sets canRefresh and loads page 0. Pull-up clears canRefresh and
 * loads currentPage.
 */
package com.cn.melritia.activity;

import android.text.format.DateUtils;

import com.cn.melritia.util.MemberPrefs;
import com.cn.bravatix.pulltorefresh.PullToRefreshBase;
import com.cn.bravatix.pulltorefresh.PullToRefreshListener;
import com.jj.mitao2.R;

class MessageInfoRefreshListener implements PullToRefreshListener {
    MessageInfoRefreshListener(MessageInfoActivity messageinfoactivity) {
        activity = messageinfoactivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pulltorefreshbase) {
        if (!MemberPrefs.getInstance(activity).isIfUserLogin()) {
            activity.onPullUpToRefresh2Main();
            activity.showToast(R.string.toast_please_login_first);
            return;
        }
        // The label shows when this pull-down happened, formatted from the system clock.
        String s = DateUtils.formatDateTime(activity, System.currentTimeMillis(), 524305);
        pulltorefreshbase.getLoadingLayoutProxy().setLastUpdatedLabel(s);
        activity.canRefresh = true;
        activity.loadPage(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pulltorefreshbase) {
        if (!MemberPrefs.getInstance(activity).isIfUserLogin()) {
            activity.onPullUpToRefresh2Main();
            activity.showToast(R.string.toast_please_login_first);
            return;
        } else {
            activity.canRefresh = false;
            // currentPage is read from the activity; this listener never changes it.
            activity.loadPage(activity.currentPage);
            return;
        }
    }

    final MessageInfoActivity activity;
}
