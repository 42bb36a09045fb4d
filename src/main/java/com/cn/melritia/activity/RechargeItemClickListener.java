/*
 * Logs a recharge_button analytics event, then opens PaymentSelectDialog for the item's price. The
 * chosen channel comes back through RechargePayTypeCallback, which reads this listener's adapter
 * and item.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.cn.melritia.dialog.PaymentSelectDialog;
import com.jj.mitao2.R;
import com.umeng.analytics.MobclickAgent;

class RechargeItemClickListener implements View.OnClickListener {
	final RechargeAdapter adapter;
	final RechargeItem item;

	RechargeItemClickListener(RechargeAdapter rechargeadapter,
			RechargeItem rechargeitem) {
		adapter = rechargeadapter;
		item = rechargeitem;
	}

	public void onClick(View view) {
		MobclickAgent.onEvent(adapter.activity,
				"recharge_button");
		(new PaymentSelectDialog(adapter.activity, item.price,
				R.style.Theme_dialog, new RechargePayTypeCallback(this)))
				.show();
	}
}
