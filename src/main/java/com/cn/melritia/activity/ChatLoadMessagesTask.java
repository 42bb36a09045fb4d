/*
 * Loads one stored page of messages for the uid in UserInfoPrefs and activity.userId, sorts it
 * with messageObserver, and hands it to the adapter. When paused is true, the page goes in front
 * of the messages already held and minInputLength rises by one. Otherwise the page replaces them
 * and minInputLength resets to 1.
 */
package com.cn.melritia.activity;

import com.cn.melritia.entity.im.forsocket.MsgData;
import com.cn.melritia.util.UserInfoPrefs;

import java.util.Collections;
import java.util.List;

class ChatLoadMessagesTask implements Runnable {

    final ChatActivity activity;
    final int page;

    ChatLoadMessagesTask(ChatActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void run() {
        activity.onRefreshDone();
        List<MsgData> temps = activity.chatHistoryStore.getMessagesPage(
                UserInfoPrefs.getInstance(activity).getString("uid"),
                activity.userId, page, activity.maxInputLength);
        Collections.sort(temps, activity.messageObserver);
        if (activity.paused) {
            // An empty page leaves both the list and the counter unchanged.
            if (temps.size() > 0) {
                activity.messages.addAll(0, temps);
                activity.minInputLength++;
            }
        } else {
            activity.messages = temps;
            activity.minInputLength = 1;
        }
        activity.messageAdapter.setItems(activity.messages);
    }
}
