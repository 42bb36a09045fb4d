/*
 * Handles both pull gestures after a member-login check; when the user is logged out, it scrolls
 * to the bottom and shows a toast. Pulling up sets paused and passes minInputLength to
 * scrollListDelayed. Pulling down clears paused and passes 0.
 */
package com.cn.melritia.activity;

import android.text.format.DateUtils;

import com.cn.melritia.util.MemberPrefs;
import com.cn.bravatix.pulltorefresh.PullToRefreshBase;
import com.cn.bravatix.pulltorefresh.PullToRefreshListener;
import com.jj.mitao2.R;

class ChatRefreshListener implements PullToRefreshListener {

    final ChatActivity activity;

    ChatRefreshListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (!MemberPrefs.getInstance(activity).isIfUserLogin()) {
            activity.scrollToBottom();
            activity.showToast(R.string.toast_please_login_first);
            return;
        }
        // Only the pull-up path updates the last-updated label, using the current date and time in
        // abbreviated form.
        String label = DateUtils.formatDateTime(activity,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // ChatLoadMessagesTask reads paused to choose between putting a page in front of the list
        // and replacing the list.
        activity.paused = true;
        activity.scrollListDelayed(activity.minInputLength);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (!MemberPrefs.getInstance(activity).isIfUserLogin()) {
            activity.scrollToBottom();
            activity.showToast(R.string.toast_please_login_first);
            return;
        }
        activity.paused = false;
        activity.scrollListDelayed(0);
    }
}
