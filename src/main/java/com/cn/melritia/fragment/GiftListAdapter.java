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
    public void bindDigitButtons() {
        // The timer service starts with flags true, false after the parent binds its buttons.
        super.bindDigitButtons();
        fragment.startTimerService(true, false);
    }
}
