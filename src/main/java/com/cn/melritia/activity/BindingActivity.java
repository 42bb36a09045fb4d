/*
 * Hosts a two-step phone binding flow: a step 1 fragment is added on first creation, and a step 2
 * fragment is swapped in for a given phone number. Through StringValueListener it receives either
 * a phone with a flag, which opens an image-code dialog, or a phone with a code, which calls
 * bindPhone with the stored uid and session id. The back button and the back key report
 * isBindingSucceed false through setResult before releasing requests.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.cn.melritia.custom.YFragmentActivity;
import com.cn.melritia.dialog.ImageCodeDialog;
import com.cn.melritia.fragment.BindingFragmentStep1;
import com.cn.melritia.fragment.BindingFragmentStep2;
import com.cn.melritia.listener.StringValueListener;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.jj.mitao2.R;

public class BindingActivity extends YFragmentActivity implements
		StringValueListener {
	/**
	 * Shows progress, then sends the phone, image code and business scope through
	 * ApiClient.resetPassword; GetCodeCallback receives the outcome together with
	 * isSuccessCallback and the phone.
	 */
	final void bindAccount(String phoneNumber, boolean isSuccessCallback,
			String imgCode, String businessScope) {
		showProgress(true);
		ApiClient.getInstance(this).resetPassword(phoneNumber, true,
				imgCode, businessScope,
				new GetCodeCallback(this, isSuccessCallback,
						phoneNumber));
	}

	/**
	 * The result code is 0 for both outcomes, so callers must read the isBindingSucceed extra
	 * rather than the code.
	 */
	void finishWithResult(boolean isBindingSuccess) {
		Intent intent = new Intent();
		intent.putExtra("isBindingSucceed",
				isBindingSuccess);
		setResult(0, intent);
		cancelRequest();
		unregisterApp();
	}

	public void showBindingStep2(String phoneNumber) {
		BindingFragmentStep2 fragment2 = BindingFragmentStep2.newInstance(phoneNumber);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Adding to the back stack lets popping return to step 1. commitAllowingStateLoss lets the
		// swap run even after state was saved, at the cost of the swap not being restored.
		transaction.replace(R.id.frameLayout, fragment2);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onStringPair(String phoneNumber, String code) {
		showProgress(true);
		// The uid and session id come from local prefs, not from the caller.
		String uid = UserInfoPrefs.getInstance(this).getString(
				"uid");
		String sessionId = MemberPrefs.getInstance(this).getSessionId();
		ApiClient
				.getInstance(this).bindPhone(uid, sessionId,
						phoneNumber, code,
						new BindingResultCallback(this));
	}

	@Override
	public void onStringFlag(String phoneNumber, boolean action) {
		// Failures while building or showing the dialog are printed and swallowed, so the screen
		// stays open.
		try {
			new ImageCodeDialog(this, R.style.Theme_dialog,phoneNumber, new BindingCallback(this, phoneNumber,
					action)).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finishWithResult(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding);
		super.initApp();
		this.bindBackButton();
		this.initProgressView();
		this.setTitle(this.getString(R.string.binding_activity_title));

		// On recreation the fragment manager restores the existing fragments, so adding step 1
		// again would stack a duplicate.
		if (savedInstanceState == null) {
			BindingFragmentStep1 fragment1 = new BindingFragmentStep1();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.frameLayout, fragment1).commit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back press reports failure first, including from step 2, and then falls through to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finishWithResult(false);
		}
		return super.onKeyDown(keyCode, event);
	}
}
