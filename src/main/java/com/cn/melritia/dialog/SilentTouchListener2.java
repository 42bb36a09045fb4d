/*
 * Touch listener with the same effect as SilentTouchListener: returning false leaves every event
 * unconsumed for the view's own handling.
 */
package com.cn.melritia.dialog;

import android.view.MotionEvent;
import android.view.View;

class SilentTouchListener2 implements View.OnTouchListener {
    final GiftDialog dialog;

    SilentTouchListener2(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
