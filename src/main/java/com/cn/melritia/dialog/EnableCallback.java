/*
 * Callback for the enable dialog: onOpen asks the car gift dialog's listener to refresh, and
 * onClose does nothing.
 */
package com.cn.melritia.dialog;

import com.cn.melritia.listener.ActionListener;

class EnableCallback implements ActionListener {
	final CarItemClickListener itemClickListener;
	EnableCallback(CarItemClickListener carItemClickListener) {
		itemClickListener = carItemClickListener;
	}
	@Override
	public void onOpen() {
		itemClickListener.dialog.loginListener.onRefresh();
	}
	@Override
	public void onClose() {
	}
}
