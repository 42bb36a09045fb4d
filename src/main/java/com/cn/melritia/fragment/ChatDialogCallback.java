package com.cn.melritia.fragment;

import com.cn.melritia.dialog.UserSelectListener;
import com.cn.bravatix.util.StringUtils;

/**
 * Receives the user picked in the chat user dialog and makes it the chat target: the label shows
 * the name, or the id when the name is empty, and currentTargetId takes the id.
 */
class ChatDialogCallback implements UserSelectListener {

    final ChatDialogClickListener clickListener;

    ChatDialogCallback(ChatDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onUserSelected(String userId, String userName) {
        clickListener.fragment.chatToUser.setText(userName);
        // A missing name shows the id instead of an empty label.
        if (StringUtils.isEmpty(userName)) {
            clickListener.fragment.chatToUser.setText(userId);
        }
        clickListener.fragment.currentTargetId = userId;
    }
}
