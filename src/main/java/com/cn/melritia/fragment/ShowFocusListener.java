/*
 * Runs only when the view gains focus. It does the same work as ShowClickListener: with
 * roomCallback set it requests the match-parent layout and hides the grid, then calls initBitmaps.
 */
package com.cn.melritia.fragment;

import android.view.View;

class ShowFocusListener implements View.OnFocusChangeListener {

	final Act2LiveFragment fragment;

	ShowFocusListener(Act2LiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View view, boolean isFocused) {
		if (isFocused) {
			if (fragment.roomCallback != null) {
				fragment.roomCallback.onFragmentMatchParent();
				fragment.setGridVisible(false);
			}
			fragment.initBitmaps();
		}
	}
}
