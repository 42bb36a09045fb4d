/*
 * When the horn-fail dialog is confirmed, opens RechargeActivity, passing the fragment's current
 * gold as the "gold" extra. It is started for a result with request code 0, so the reply goes to
 * the fragment.
 */
package com.cn.melritia.fragment;

import android.content.Intent;

import com.cn.melritia.activity.RechargeActivity;
import com.cn.melritia.dialog.HornFailListener;

class OpenRechargeListener implements HornFailListener {

	final Act2LiveFragment fragment;

	OpenRechargeListener(Act2LiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirmed() {
		Intent intent = new Intent(fragment.getActivity(),
				RechargeActivity.class);
		intent.putExtra("gold", fragment.getGold());
		fragment.startActivityForResult(intent, 0);
	}

}
