/*
 * This is the FragmentActivity counterpart of the same logic. Each ACTION_DOWN is checked against
 * the focused view. A press outside a focused EditText hides the keyboard and then calls hideSoft.
 * Any other press, including one with no focused view, calls showSoft.
 */
package com.cn.bravatix.custom;

import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class YSuperFragmentActivity extends FragmentActivity {
	/**
	 * 隐藏软键盘
	 *
	 * @param token  token
	 */
	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 判断是不是点击了EditText以外的区域
	 *
	 * @param v      v
	 * @param event  MotionEvent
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

			// The comparison is strict on all four sides. A view at top 50 with height 40 has
			// bottom 90, so y = 90 is treated as outside.
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				re = false;
			}
		}

		return re;
	}

	public void disposeHideInput(MotionEvent event){
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();

			if (isOutsideEditText(v, event)) {
				// The earlier instanceof check guarantees that v is non-null before getWindowToken
				// is called.
				hideKeyboard(v.getWindowToken());
				hideSoft();
			}else{
				showSoft();
			}
		}
	}

	public void showSoft(){}

	public void hideSoft(){}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The keyboard handling runs first, and normal dispatch still happens afterwards whatever
		// it decided.
		disposeHideInput(event);
		return super.dispatchTouchEvent(event);
	}
}
