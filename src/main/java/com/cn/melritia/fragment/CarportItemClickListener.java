/*
 * Forwards a tapped row of the parking list to ActShowFragment.requestOpenChest; the view and the
 * row id are ignored.
 */
package com.cn.melritia.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Tapping a parking space asks the server to grab it; spaces are numbered from 1 in list order.
 */
class CarportItemClickListener implements AdapterView.OnItemClickListener {
	final ActShowFragment fragment;

	CarportItemClickListener(final ActShowFragment pFragment) {
		fragment = pFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The +1 turns the 0-based adapter position into the number sent: position 2 becomes space
		// 3.
		fragment.requestOpenChest(position + 1);
	}
}
