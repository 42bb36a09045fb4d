/*
 * When the user confirms the binding dialog, opens BindingActivity for a result with request code
 * 0, so the mission screen gets the outcome back.
 */
package com.cn.melritia.activity;

import android.content.Intent;

import com.cn.melritia.dialog.BindingActionListener;

class BindingRequestCallback implements BindingActionListener {
	final MissionActivity activity;

	BindingRequestCallback(MissionActivity MissionActivity) {
		activity = MissionActivity;
	}

	@Override
	public void onConfirm() {
		Intent intent = new Intent(activity, BindingActivity.class);
		activity.startActivityForResult(intent, 0);
	}
}
