/*
 * On click, if roomCallback is set, asks it to make the fragment fill its parent and hides the
 * grid. It then calls initBitmaps whether or not a callback exists.
 */
package com.cn.melritia.fragment;

import android.view.View;

class ShowClickListener implements View.OnClickListener {

	final Act2LiveFragment fragment;

	ShowClickListener(Act2LiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (fragment.roomCallback != null) {
			fragment.roomCallback.onFragmentMatchParent();
			fragment.setGridVisible(false);
		}

		fragment.initBitmaps();
	}
}
