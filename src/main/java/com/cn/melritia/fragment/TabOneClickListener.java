/*
 * On click, stores 1 in selectedTab and then passes that field to selectFaceTab, so the field and
 * the call agree.
 */
package com.cn.melritia.fragment;

import android.view.View;

class TabOneClickListener implements View.OnClickListener {

	final Act2LiveFragment fragment;

	TabOneClickListener(Act2LiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		fragment.selectedTab = 1;
		fragment.selectFaceTab(fragment.selectedTab);
	}
}
