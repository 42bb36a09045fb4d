package com.cn.melritia.fragment;

import com.cn.melritia.broadcast.GiftInfoListener;

/**
 * Reacts to the gift-info load result for the chat fragment: on success it reloads local data and
 * refreshes any open gift dialog, and on failure it still gives the dialog the current gift list.
 */
class ChatBroadcastListener implements GiftInfoListener {
    final ChatFragment fragment;

    ChatBroadcastListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        // The whole success path is skipped while the fragment has no activity, so loadLocalData
        // runs only when attached.
        if (fragment.getActivity() != null) {
            fragment.loadLocalData();
            if (fragment.giftDialog != null) {
                fragment.giftDialog.onGiftsLoaded(fragment.giftList);
            }
        }
    }

    @Override
    public void onFail() {
        // Unlike onSuccess, no activity check is made here.
        if (fragment.giftDialog != null) {
            fragment.giftDialog.onGiftsLoaded(fragment.giftList);
        }
    }
}
