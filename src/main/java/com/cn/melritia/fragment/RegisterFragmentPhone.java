/*
 * Phone sign-up screen. onGetCodeClick validates the number and opens an ImageCodeDialog whose
 * PhoneCheckCallback handles the result. startCountdown disables the code button and runs a
 * one-second Timer driven by CountdownTask, and stopCountdown ends it when the fragment is
 * destroyed. submitRegister validates the form and hands it to requestRegister with the phone flag
 * set. onAttach also requires the host activity to be a VoidListener, kept as registerCallback
 * alongside the base class's resultCallback.
 */
package com.cn.melritia.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.common.util.ScreenUtil;
import com.cn.melritia.dialog.ImageCodeDialog;
import com.cn.melritia.listener.VoidListener;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.util.AppUtil;
import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterFragmentPhone extends RegisterBaseFragment {
	private EditText phoneInput;
	private EditText codeInput;
	private EditText passwordInput;

	TextView getCodeButton;
	SpannableStringBuilder codeHintText;
	private Timer countdownTimer;
	private TimerTask countdownTask;
	private int screenWidth;
	/**
	 * Seconds shown when the countdown starts; startCountdown formats this value into the button
	 * text.
	 */
	int countdownSeconds = 60;
	/**
	 * Created in onCreate with this fragment, before any view exists.
	 */
	CountdownHandler2 resultListener;
	VoidListener registerCallback;

	void requestPhoneCode(final String mobile, final String uid, final String pwd) {
		ApiClient.getInstance(getActivity())
				.resetPassword(mobile, true, uid, pwd, new PhoneCodeCallback(this));
	}

	private void initScreenWidth() {
		// Takes the width from the first element of the pair that ScreenUtil returns;
		// buildCountdownText uses it to choose the font size.
		screenWidth = (Integer) ScreenUtil.getScreenSize(getActivity()).first;
	}

	private boolean isValidPhone(String account) {
		return StringUtils.isMobileNumber(account);
	}

	final void onGetCodeClick() {
		phoneInput.setError(null);
		codeInput.setError(null);
		passwordInput.setError(null);
		String username = phoneInput.getText().toString();
		boolean cancel = false;
		View focusView = null;
		// Only the phone number is checked here; the code and password errors are cleared but not
		// tested.
		if (TextUtils.isEmpty(username)) {
			phoneInput.setError(getString(R.string.error_field_required));
			focusView = phoneInput;
			cancel = true;
		} else if (!isValidPhone(username)) {
			phoneInput.setError(getString(R.string.error_invalid_account));
			focusView = phoneInput;
			cancel = true;
		}
		if (cancel) {
			focusView.requestFocus();
		} else {
			// Shown only after the number passes both checks, and the callback is built with the
			// same number.
			ImageCodeDialog dialog = new ImageCodeDialog(getActivity(), R.style.Theme_dialog, username,
					new PhoneCheckCallback(this, username));
			dialog.show();
		}

	}

	private boolean isValidPasswordPhone(String password) {
		return password.length() > 5;
	}

	final void startCountdown() {
		// The formatted text is set first because buildCountdownText copies whatever the button
		// shows before adding spans.
		getCodeButton.setText(String.format(getString(R.string.register_codeTime), countdownSeconds));
		getCodeButton.setBackgroundColor(Color.parseColor("#00000000"));
		// Disabling the button blocks further taps while the countdown runs.
		getCodeButton.setEnabled(false);
		buildCountdownText();
		getCodeButton.setText(codeHintText);
		getCodeButton.setMovementMethod(LinkMovementMethod.getInstance());
		countdownTimer = new Timer();
		countdownTask = new CountdownTask(this);

		// Ticks once a second, starting after one second
		countdownTimer.schedule(countdownTask, 1000, 1000);

	}

	final void stopCountdown() {
		// The null checks allow this to be called when no countdown was started, as onDestroy may
		// do. Cancelling the Timer discards its scheduled task and lets its thread end.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		if (countdownTask != null) {
			countdownTask.cancel();
		}
	}

	private void buildCountdownText() {
		codeHintText = new SpannableStringBuilder(getCodeButton.getText());
		// The first four characters get an underline and black colour, and the rest turn orange.
		// The text must be at least four characters long, or setSpan throws.
		codeHintText.setSpan(new UnderlineSpan(), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		codeHintText.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		codeHintText.setSpan(new ForegroundColorSpan(Color.parseColor("#F05A28")), 4, codeHintText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		int codeHintTextSize = 14;
		// Larger screens get larger text: width 720 gives 17, width 1080 passes both checks and
		// gives 24, and 700 or less keeps 14.
		if (screenWidth > 700)
			codeHintTextSize = 17;
		if (screenWidth > 800)
			codeHintTextSize = 24;
		codeHintText.setSpan(new AbsoluteSizeSpan(codeHintTextSize), 0, codeHintText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

	}

	public void submitRegister() {
		phoneInput.setError(null);
		codeInput.setError(null);
		passwordInput.setError(null);
		String username = phoneInput.getText().toString();
		String code = codeInput.getText().toString();
		String password = passwordInput.getText().toString();
		boolean cancel = false;
		View focusView = null;
		if (!agreed) {
			showToast(R.string.error_first_please_agree);
		} else {
			// The order differs from the email screen: empty phone, empty code, empty password,
			// invalid number, then a password under six characters. The code itself is not
			// compared here but sent to checkRegisterCode through requestRegister.
			if (TextUtils.isEmpty(username)) {
				phoneInput.setError(getString(R.string.error_field_required));
				focusView = phoneInput;
				cancel = true;
			} else if (TextUtils.isEmpty(code)) {
				codeInput.setError(getString(R.string.error_field_required));
				focusView = codeInput;
				cancel = true;
			} else if (TextUtils.isEmpty(password)) {
				passwordInput.setError(getString(R.string.error_field_required));
				focusView = passwordInput;
				cancel = true;
			} else if (!isValidPhone(username)) {
				phoneInput.setError(getString(R.string.error_invalid_account));
				focusView = phoneInput;
				cancel = true;
			} else if (!isValidPasswordPhone(password)) {
				passwordInput.setError(getString(R.string.error_invalid_password));
				focusView = passwordInput;
				cancel = true;
			}
			if (cancel) {
				focusView.requestFocus();
			} else {
				// Passes true as isPhone to the base class's code check.
				requestRegister(username, password, code, true);
			}
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			registerCallback = (VoidListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + "未实现RegisterCallback接口");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resultListener = new CountdownHandler2(this);
		initScreenWidth();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.layout_register_phone, container, false);
		initProgressView(convertView);
		phoneInput = (EditText) convertView.findViewById(R.id.user_name_input);
		passwordInput = (EditText) convertView.findViewById(R.id.user_pw_input);
		codeInput = (EditText) convertView.findViewById(R.id.register_code_input);
		getCodeButton = (TextView) convertView.findViewById(R.id.register_get_phoneCode);
		getCodeButton.setOnClickListener(new PhoneRegisterClickListener(this));

		TextView waysTextView = (TextView) convertView.findViewById(R.id.register_more_ways);
		waysTextView.setOnClickListener(new PhoneSendCodeClickListener(this));

		String packageName = AppUtil.getPackageName(getActivity());
		// The package name is looked up in a string-array resource; the more-ways link shows only
		// for listed packages.
		Set<String> packageSet = new HashSet<String>(Arrays.asList(getResources().getStringArray(R.array.appPackageNameArray)));
		if (packageSet.contains(packageName)) {
			waysTextView.setVisibility(View.VISIBLE);
		} else {
			waysTextView.setVisibility(View.GONE);
		}

		Button commitButton = (Button) convertView.findViewById(R.id.confirm);
		commitButton.setOnClickListener(new PhoneSubmitClickListener(this));
		setupAgreementText((TextView) convertView.findViewById(R.id.register_agree_prompt));
		return convertView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the timer when the fragment is destroyed, so its task no longer runs against this
		// fragment.
		stopCountdown();
	}

}
