/*
 * Maps the dialog's pay channel to the activity's recharge type, always with the item's price: 1
 * stays 1, 2 becomes 3 and 3 becomes 2. Any other value starts no recharge.
 */
package com.cn.melritia.activity;

import com.cn.melritia.dialog.PaymentCallback;

class RechargePayTypeCallback implements PaymentCallback {
	final RechargeItemClickListener parent;

	RechargePayTypeCallback(RechargeItemClickListener rechargeitemclicklistener) {
		parent = rechargeitemclicklistener;
	}

	public void onPayChannelSelected(int i) {
		switch (i) {
		case 1:
			parent.adapter.activity.recharge(parent.item.price, 1);
			break;

		case 2:
			parent.adapter.activity.recharge(parent.item.price, 3);
			break;

		case 3:
			parent.adapter.activity.recharge(parent.item.price, 2);
			break;
		}
	}
}
