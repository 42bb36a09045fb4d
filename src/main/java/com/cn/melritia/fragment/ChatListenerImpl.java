package com.cn.melritia.fragment;

import com.cn.melritia.dialog.CarActionListener;

/**
 * Routes car dialog actions to the chat fragment: a purchase exits through the host callback, a
 * gift request sends a car message with gift, receiver and count, and a refresh starts the timer
 * service with both flags false.
 */
class ChatListenerImpl implements CarActionListener {
    final ChatFragment fragment;
    ChatListenerImpl(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPurchased() {
        fragment.hostCallback.onExit();
    }

    @Override
    public void onGiftRequested(String giftId, String receiverId, int num) {
        fragment.sendCarMessage(giftId, receiverId, num);
    }

    @Override
    public void onRefresh() {
        fragment.startTimerService(false, false);
    }

}
