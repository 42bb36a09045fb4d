/*
 * Touch interceptor for the receiver popup that returns false, so every touch goes on to the
 * popup's normal handling.
 */
package com.cn.melritia.dialog;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
    final CarGiftDialog dialog;

	PopupTouchListener(CarGiftDialog dialog){
		this.dialog = dialog;
	}
	
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
