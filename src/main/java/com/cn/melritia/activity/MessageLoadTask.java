/*
 * Loads one page of conversations from friendDao for the logged-in uid and puts them into the
 * message activity's list and adapter. The last query argument selects the kind of entry: 1 in
 * notice mode, 2 otherwise.
 */
package com.cn.melritia.activity;

import com.cn.melritia.util.UserInfoPrefs;

import java.util.List;

class MessageLoadTask implements Runnable {
	final MessageInfoActivity activity;
	final int page;

	MessageLoadTask(MessageInfoActivity MessageInfoActivity1, int i) {
		activity = MessageInfoActivity1;
		page = i;
	}

	public void run() {
		List list = null;
		activity.onRefreshViewComplete();
		if (!activity.isNotice)
			list = activity.friendDao.getFriends(
					UserInfoPrefs.getInstance(activity).getString("uid"), page,
					activity.pageSize, true, 2);
		else
			list = activity.friendDao.getFriends(
					UserInfoPrefs.getInstance(activity).getString("uid"), page,
					activity.pageSize, true, 1);
		// A refresh replaces the list and resets currentPage to 1. A load-more appends the rows
		// and advances the page only when the page returned at least one row.
		if (activity.canRefresh) {
			activity.messageList = list;
			activity.currentPage = 1;
		} else {

			if (list.size() > 0) {
				activity.messageList.addAll(list);
				activity.currentPage++;
			}
		}
		activity.adapter.setData(activity.messageList);
	}
}
