package com.cn.melritia.fragment;

import android.content.Context;

import com.cn.melritia.dialog.GiftDialog;
import com.cn.melritia.dialog.RoomActionListener;
import com.android.volley.toolbox.ImageLoader;

import java.util.List;

class GiftListAdapter extends GiftDialog {
    final ChatFragment fragment;

    GiftListAdapter(ChatFragment fragment, Context context, int theme, int quantity,
            String giftId, String userId, List gifts,
            ImageLoader imageLoader, RoomActionListener callback) {
        super(context, theme, quantity, giftId, userId, gifts, imageLoader,
                callback);
        this.fragment = fragment;
    }

    @Override
    public void showProgress() {
        // Showing the progress (the retry on the load-fail text) also asks the timer service for the gift list.
        super.showProgress();
        fragment.startTimerService(true, false);
    }
}
