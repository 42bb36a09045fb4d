/*
 * On click, stores 0 in selectedTab and then passes that field to selectFaceTab, so the field and
 * the call agree.
 */
package com.cn.melritia.fragment;

import android.view.View;

class TabZeroClickListener implements View.OnClickListener {

	final Act2LiveFragment fragment;

	TabZeroClickListener(Act2LiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		fragment.selectedTab = 0;
		fragment.selectFaceTab(fragment.selectedTab);
	}
}
