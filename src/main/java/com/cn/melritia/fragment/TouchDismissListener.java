/*
 * On a finger-down on the watched view, restores the chat fragment's input state, hides the
 * keyboard and asks the emoticon callback, if set, to wrap content. It returns false so the view
 * still handles the touch itself.
 */
package com.cn.melritia.fragment;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {
	final ChatFragment fragment;
	
	TouchDismissListener(ChatFragment fragment){
		this.fragment=fragment;
	}

	@SuppressLint("ClickableViewAccessibility") @Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			fragment.dispatchRestoreState();
			fragment.hideKeyboard();
			if (fragment.emoticonCallback!=null) {
				fragment.emoticonCallback.onFragmentWrapContent();
			}
			break;
		}
		return false;
	}

}
