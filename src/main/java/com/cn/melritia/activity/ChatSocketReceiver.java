/*
 * Receives socket broadcasts for the chat screen. A socket.send.msg intent carries a state code
 * that picks a toast or the invalid-IM dialog. A socket.get.msg intent of type 11002 carries a
 * MsgData. If the sender is userInfo's own id, the message is filled with the activity's profile
 * fields and saved to the history store. If it comes from activity.userId, it is marked read. Any
 * other sender is dropped. A kept message is appended to the shown list, or the list is reloaded
 * from storage once it holds more than 250.
 */
package com.cn.melritia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn.melritia.entity.im.forsocket.MsgData;
import com.cn.melritia.util.UserInfoPrefs;
import com.jj.mitao2.R;

import java.util.Collections;

class ChatSocketReceiver extends BroadcastReceiver {

    final ChatActivity activity;

    ChatSocketReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("socket.send.msg".equals(intent
                .getAction())) {
            // A missing state extra reads as 0 and falls to the default, as does any code not
            // listed, so nothing is shown.
            switch (intent.getIntExtra("state", 0)) {
                case 5000:// 服务器未知错误
                    activity.showToast("服务器未知错误");
                    break;
                case 5001:
                case 5002:
                case 5004:
                case 5008:
                    activity.showImInvalidDialog();
                    break;
                case 5005:
                    activity.showToast(R.string.chat_visitorSend_hint);
                    break;
                case 5012:
                    activity.showToast(R.string.toast_gag);
                    break;
                default:
                    break;
            }
        } else if ("socket.get.msg".equals(intent
                .getAction())
                && intent.getIntExtra("type", 0) == 11002) {
            Object msg = (MsgData) intent
                    .getSerializableExtra("msg");
            switch (((MsgData) msg).getType()) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    // The user's own message is rewritten to match a locally sent one: it gets a
                    // fresh msgId, uid set to activity.userId, the activity's avatar, nickname,
                    // levels and user-type flags, and both msgType and type set to 1.
                    if (((MsgData) msg).getUid().equals(
                            activity.userInfo.getUserId())) {
                        // 是自己
                        ((MsgData) msg).setIsRead(true);
                        ((MsgData) msg).setIsSend(true);
                        ((MsgData) msg).msgId = activity
                                .generateRandomToken();
                        ((MsgData) msg).uid = activity.userId;
                        ((MsgData) msg).avatar = activity.avatarUrl;
                        ((MsgData) msg).nickname = activity.nickname;
                        ((MsgData) msg).msgType = 1;
                        ((MsgData) msg).type = 1;
                        ((MsgData) msg).userLevel = activity.userLevel;
                        ((MsgData) msg).anchorLevel = activity.anchorLevel;
                        ((MsgData) msg).userType = activity.userType;
                        ((MsgData) msg).ifOfficialUser = activity.isOfficialUser;
                        // 保存消息
                        switch (((MsgData) msg).getType()) {
                            // The second argument to saveMessage is 0 for types 0, 12, 13, 1001
                            // and 1002 and 1 for all others, as read by getType after the fields
                            // above are set.
                            case 0:
                            case 12:
                            case 13:
                            case 1001:
                            case 1002:
                                activity.chatHistoryStore.saveMessage((MsgData) msg, 0,
                                        activity.userInfo.getUserId());
                                break;
                            default:
                                activity.chatHistoryStore.saveMessage((MsgData) msg, 1,
                                        activity.userInfo.getUserId());
                                break;
                        }
                    } else if (!((MsgData) msg).getUid().equals(activity.userId)) {
                        // A message from anyone else belongs to another conversation.
                        break;
                    } else {
                        ((MsgData) msg).setIsRead(true);
                        ((MsgData) msg).setIsSend(false);
                    }
                    // Past 250 messages in memory, the list is rebuilt from the first stored page,
                    // which holds the message just saved, rather than grown.
                    if (activity.messages.size() > 250) {
                        // 超过最大记录数，清掉所有内存记录，然后重新读取第一页记录
                        activity.messages = activity.chatHistoryStore
                                .getMessagesPage(UserInfoPrefs.getInstance(
                                        activity)
                                        .getString("uid"), activity.userId, 0,
                                        activity.maxInputLength);
                        // The reloaded page is sorted with messageObserver, the same comparator
                        // ChatLoadMessagesTask uses.
                        Collections.sort(activity.messages, activity.messageObserver);
                        activity.messageAdapter.setItems(activity.messages);
                        // minInputLength goes back to 1, as after a pull-down load, because only
                        // the first page is held again.
                        activity.minInputLength = 1;
                    } else {
                        // Below the limit, the message is appended at the end without re-sorting.
                        activity.messages.add((MsgData) msg);
                        activity.messageAdapter.setItems(activity.messages);
                    }
                    break;
                default:
                    break;
            }


        }
    }
}
