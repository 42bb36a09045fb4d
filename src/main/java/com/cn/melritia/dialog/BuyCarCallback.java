/*
 * Reacts to a finished car purchase or gift in the car gift dialog. Both paths subtract the price
 * of the car stored for the dialog's current page from dialog.gold, save the result under
 * "newGold" and refresh the shown balance. onOpen then asks the listener to refresh, while onClose
 * passes the selected user and the car id to onGiftRequested.
 */
package com.cn.melritia.dialog;

import com.cn.melritia.entity.CarVo;
import com.cn.melritia.listener.ActionListener;
import com.cn.melritia.util.UserInfoPrefs;

class BuyCarCallback implements ActionListener {

	final CarGiftDialog dialog;

	BuyCarCallback(CarGiftDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onOpen() {
		try {
			dialog.gold -= ((CarVo) dialog.carsByPosition
					.get(dialog.currentPage)).getCarSpendGolds();
			UserInfoPrefs.getInstance(dialog.getContext()).setLong(
					"newGold", dialog.gold);
			dialog.refreshGoldText();
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.loginListener.onRefresh();
	}

	@Override
	public void onClose() {
		try {
			dialog.gold -= ((CarVo) dialog.carsByPosition
					.get(dialog.currentPage)).getCarSpendGolds();
			UserInfoPrefs.getInstance(dialog.getContext()).setLong(
					"newGold", dialog.gold);
			dialog.refreshGoldText();
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.loginListener.onGiftRequested(
				dialog.selectedUserId, dialog.selectedUserName,
				((CarVo) dialog.carsByPosition
						.get(dialog.currentPage)).getCarId());
	}

}
