/*
 * On each touch, before normal dispatch, a pointer-down is checked against the window bounds of
 * the focused view. A press outside a focused EditText hides the soft keyboard and runs hideSoft.
 * Every other case runs showSoft, including no focus or a focus that is not an EditText. Both
 * hooks are empty, for subclasses to override.
 */
package com.cn.bravatix.custom;

import android.app.Activity;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 隐藏软键盘的基础类
 * 
 */
public class YSuperActivity extends Activity{

	/**
	 * 隐藏软键盘
	 * 
	 * @param token
	 *            token
	 */
	private void hideKeyboard(IBinder token) {
		// A null token means there is no window to hide the keyboard from, so nothing is done.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 判断是不是点击了EditText以外的区域
	 * 
	 * @param v
	 *            v
	 * @param event
	 *            MotionEvent
	 * @return boolean
	 */
	private boolean isOutsideEditText(View v, MotionEvent event) {
		boolean re = false;
		if (v != null && v instanceof EditText) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);

			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			re = true;

			// The bounds are strict, so a press exactly on an edge counts as outside. For example,
			// with left 100 and width 200, right is 300, and x = 300 hides the keyboard.
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				re = false;
			}
		}

		return re;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The check runs before super, so it sees every event even when a child consumes it.
		disposeHideInput(event);
		return super.dispatchTouchEvent(event);
	}
	
	public void disposeHideInput(MotionEvent event){
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();

			if (isOutsideEditText(v, event)) {
				// v cannot be null here, because isOutsideEditText returns true only for a
				// non-null EditText.
				hideKeyboard(v.getWindowToken());
				hideSoft();
			}else{
				showSoft();
			}
		}
	}
	
	public void showSoft(){}
	
	public void hideSoft(){}
}
