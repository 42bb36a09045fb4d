/*
 * Second step of phone binding: it takes a security code for the phone number passed in
 * newInstance, and offers a button to request a code and a button to submit. startCountdown
 * disables the request button, shows the remaining seconds and schedules CountdownTimerTask every
 * second on a java.util.Timer. cancelCountdown stops that timer, and onDestroy calls it so the
 * timer does not outlive the fragment.
 */
package com.cn.melritia.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.melritia.listener.StringValueListener;
import com.cn.melritia.custom.YFragmentV4;
import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

import java.util.Timer;
import java.util.TimerTask;


public class BindingFragmentStep2 extends YFragmentV4 {
	StringValueListener callback;

	/**
	 * Starting value shown on the disabled request button, substituted into getCodeHint.
	 */
	int countdownSeconds = 60;
	String getCodeHint;
	String phone;

	EditText securityCodeEdit;
	TextView getCodeButton;

	CountdownHandler codeFetchListener;

	private Timer countdownTimer;
	private TimerTask countdownTask;

	/**
	 * Stores the phone under "phoneStr", which onCreate reads back.
	 */
	public static BindingFragmentStep2 newInstance(String phone) {
		BindingFragmentStep2 f = new BindingFragmentStep2();
		Bundle args = new Bundle();
		args.putString("phoneStr", phone);
		f.setArguments(args);
		return f;
	}

	/**
	 * Safe to call before any countdown has started, because both fields are checked for null.
	 */
	final void cancelCountdown() {
		if (countdownTimer != null)
			countdownTimer.cancel();
		if (countdownTask != null)
			countdownTask.cancel();
	}

	/**
	 * Returns true only when the trimmed code is non-empty. For example, "  " trims to "", so the
	 * field gets an error message, receives focus, and the method returns false. Any earlier error
	 * is cleared first.
	 */
	public boolean checkInput() {
		securityCodeEdit.setError(null);
		String info = securityCodeEdit.getText().toString().trim();

		boolean cancel = false;
		View focusView = null;

		if (StringUtils.isEmpty(info)) {
			securityCodeEdit.setError(getString(R.string.error_field_required));
			focusView = securityCodeEdit;
			cancel = true;
		}

		if (cancel) {
			focusView.requestFocus();
		}
		return !cancel;
	}

	/**
	 * Requires onCreate (for getCodeHint) and onCreateView (for getCodeButton) to have run. The
	 * first tick fires after one second and the rest follow every second, on the Timer's own
	 * thread rather than the UI thread.
	 */
	public void startCountdown() {
		getCodeButton.setText(String.format(getCodeHint, countdownSeconds));

		getCodeButton.setBackgroundResource(R.drawable.gradient_gray_r5);
		getCodeButton.setTextColor(Color.parseColor("#B1B5B6"));
		getCodeButton.setEnabled(false);
		countdownTimer = new Timer();
		countdownTask = new CountdownTimerTask(this);
		countdownTimer.schedule(countdownTask, 1000, 1000);
	}

	/**
	 * The host activity must implement StringValueListener, or attaching fails with a
	 * ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			callback = (StringValueListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + "未实现BindingPhoneCallback接口");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		phone = getArguments().getString("phoneStr");
		getCodeHint = getString(R.string.binding_getCode_hint3);
		codeFetchListener = new CountdownHandler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.layout_binding_step2, container, false);

		securityCodeEdit = (EditText) rootView.findViewById(R.id.securityCodeET);
		getCodeButton = (TextView) rootView.findViewById(R.id.register_get_phoneCode);
		getCodeButton.setOnClickListener(new BindingSendCodeClickListener(this));

		TextView completeButton = (TextView) rootView.findViewById(R.id.complete);
		completeButton.setOnClickListener(new BindingSubmitClickListener(this));
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelCountdown();
	}
}
