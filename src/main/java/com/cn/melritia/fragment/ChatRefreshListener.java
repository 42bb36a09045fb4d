package com.cn.melritia.fragment;

import com.cn.melritia.dialog.ImInvalidListener;

/**
 * When the invalid-session dialog is confirmed, asks the room callback to refresh; nothing happens
 * if no room callback is set.
 */
class ChatRefreshListener implements ImInvalidListener {
    final ChatFragment fragment;
    ChatRefreshListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirmed() {
        if (fragment.roomCallback != null) {
            fragment.roomCallback.onRefresh();
        }
    }
}
