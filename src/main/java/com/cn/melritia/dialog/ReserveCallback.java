/*
 * Callback for the use dialog opened from the inUse 0 branch: onOpen asks the car gift dialog's
 * listener to refresh, and onClose does nothing.
 */
package com.cn.melritia.dialog;

import com.cn.melritia.listener.ActionListener;

class ReserveCallback implements ActionListener {
	final CarItemClickListener itemClickListener;
	ReserveCallback(CarItemClickListener carItemClickListener) {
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
