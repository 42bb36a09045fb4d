/*
 * Binds each RechargeItem to a recharge row. It sets the amount, the explanation and a formatted
 * price, chooses a background by price, and attaches a click listener that opens payment selection
 * for that item.
 */
package com.cn.melritia.activity;

import android.content.Context;

import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.adapter.ViewHolder;
import com.jj.mitao2.R;

import java.util.List;

class RechargeAdapter extends BaseListAdapter {
	final RechargeActivity activity;

	RechargeAdapter(RechargeActivity activity1, Context context, List list,
			int i) {
		super(context, list, i);
		activity = activity1;
	}

	public void bindRecharge(ViewHolder viewholder, RechargeItem rechargeitem) {
		viewholder.setText(R.id.recharge_lv_item_idealMoney_count, (new StringBuilder()).append("").append(rechargeitem.idealMoney).toString());
		viewholder.setText(R.id.recharge_lv_item_explain, rechargeitem.explain);
		// Prices of at least 1 are truncated to an int before formatting, for example 6.0 and 6.5
		// both show as 6; smaller prices keep the float, for example 0.1.
		if (rechargeitem.price >= 1.0F)
			viewholder.setText(R.id.recharge_lv_item_price,
					String.format(
							activity.getString(R.string.recharge_money_prompt),
							Integer.valueOf((int) rechargeitem.price)));
		else
			viewholder.setText(R.id.recharge_lv_item_price,
					String.format(
							activity.getString(R.string.recharge_money_prompt),
							Float.valueOf(rechargeitem.price)));
		// Only a price exactly equal to 30 gets the yellow background; every other price uses the
		// orange one.
		if (((float) 30) == rechargeitem.price)
			viewholder.setBackgroundResource(R.id.recharge_lv_item_price,
					R.drawable.selector_yellow_bg_r5);
		else
			viewholder.setBackgroundResource(R.id.recharge_lv_item_price,
					R.drawable.selector_circularbead_orange_bg_r5);
		// A new listener is attached on every bind, so a recycled row always refers to the item it
		// currently shows.
		viewholder.getView(R.id.recharge_lv_item_price).setOnClickListener(
				new RechargeItemClickListener(this, rechargeitem));
	}

	@Override
	public void convert(ViewHolder viewholder, Object obj) {
		bindRecharge(viewholder, (RechargeItem) obj);
	}
}
