package com.cn.melritia.fragment;

import android.content.Context;

import com.cn.melritia.dialog.CarActionListener;
import com.cn.melritia.dialog.CarGiftDialog;
import com.android.volley.toolbox.ImageLoader;

/**
 * A CarGiftDialog whose loading display also starts the chat fragment's timer service with both
 * flags false, so each time the dialog shows its loading state the timer service is started too.
 */
class ChatRefreshingAdapter extends CarGiftDialog {
    final ChatFragment fragment;

    ChatRefreshingAdapter(ChatFragment fragment, Context context, int theme, String carId, String partnerId,
            ImageLoader imageLoader, CarActionListener callback) {
        super(context, theme, carId, partnerId, imageLoader, callback);
        this.fragment = fragment;
    }

    @Override
    public void showLoading() {
        // Super runs first so the dialog's own loading view is shown before the timer service
        // call.
        super.showLoading();
        fragment.startTimerService(false, false);
    }
}
