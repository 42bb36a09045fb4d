/*
 * Saves gifts through GiftDao and, when the DAO signals a change, reports success to the
 * TimerUpdateService reached through the callback.
 */
package com.cn.melritia.service;

import android.content.Context;

import com.cn.melritia.database.GiftDao;

class GiftSaveTask extends GiftDao {
    final GiftListCallback callback;

    GiftSaveTask(GiftListCallback callback, Context context) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void notifyChanged() {
        callback.service.sendGiftSucceed();
    }
}
