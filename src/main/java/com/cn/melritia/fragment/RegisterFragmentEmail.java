/*
 * Email sign-up screen. A four-character code is generated on the device and shown on a button.
 * The user types a local part and picks a domain from a spinner. attemptRegister validates
 * everything before calling requestLogin with the full address. The input fields, emailCode and
 * emailSuffix are shared with the listener classes that are given this fragment.
 */
package com.cn.melritia.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cn.bravatix.util.RandomUtil;
import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

import java.util.Arrays;
import java.util.List;

public class RegisterFragmentEmail extends RegisterBaseFragment {
	private EditText usernameInput;
	EditText passwordInput;
	private EditText codeInput;
	String emailSuffix;
	/**
	 * Compared case-insensitively with what the user types, so "a1B2" matches "A1b2".
	 */
	String emailCode;
	boolean emailCodeSent = false;

	public static RegisterFragmentEmail newInstance() {
		RegisterFragmentEmail fragment = new RegisterFragmentEmail();
		return fragment;
	}

	private boolean isValidAccount(String account) {
		return StringUtils.isEmail(account);
	}

	private List emailSuffixes() {
		// Eleven entries; the last is a label rather than an "@" domain.
		return Arrays.asList("@qq.com", "@163.com", "@126.com", "@139.com", "@263.com", "@21cn.com", "@sina.com.cn", "@tom.com", "@gmail.com", "@yahoo.com.cn", "其他邮箱");
	}

	private boolean isValidPassword(String password) {
		// Six or more characters pass: "abc12" (5) fails and "abc123" (6) passes.
		return password.length() > 5;
	}

	public void attemptRegister() {
		usernameInput.setError(null);
		codeInput.setError(null);
		passwordInput.setError(null);
		String username = usernameInput.getText().toString();
		String code = codeInput.getText().toString();
		String password = passwordInput.getText().toString();
		boolean cancel = false;
		View focusView = null;
		// Without agreement, only a toast is shown and no field is checked.
		if (!agreed) {
			showToast(R.string.error_first_please_agree);
		} else {
			// Checks run in order and stop at the first failure, which alone gets its error and
			// focus: empty name, empty password, empty code, invalid address, short password,
			// wrong code.
			if (TextUtils.isEmpty(username)) {
				usernameInput.setError(getString(R.string.error_field_required));
				focusView = usernameInput;
				cancel = true;
			} else if (TextUtils.isEmpty(password)) {
				passwordInput.setError(getString(R.string.error_field_required));
				focusView = passwordInput;
				cancel = true;
			} else if (TextUtils.isEmpty(code)) {
				codeInput.setError(getString(R.string.error_field_required));
				focusView = codeInput;
				cancel = true;
			} else if (!isValidAccount(username + emailSuffix)) {
				usernameInput.setError(getString(R.string.error_invalid_account));
				focusView = usernameInput;
				cancel = true;
			} else if (!isValidPassword(password)) {
				passwordInput.setError(getString(R.string.error_invalid_password));
				focusView = passwordInput;
				cancel = true;
			} else if (!code.toLowerCase().equals(emailCode.toLowerCase())) {
				codeInput.setError(getString(R.string.error_code_fail));
				focusView = codeInput;
				cancel = true;
			}
			if (cancel) {
				focusView.requestFocus();
			} else {
				// Registration uses the full address with the phone flag false.
				requestLogin(username + emailSuffix, password, false);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.layout_register_email, container, false);
		initProgressView(convertView);
		usernameInput = (EditText) convertView.findViewById(R.id.user_name_input);
		passwordInput = (EditText) convertView.findViewById(R.id.user_pw_input);
		codeInput = (EditText) convertView.findViewById(R.id.register_code_input);
		TextView passwordToggleView = (TextView) convertView.findViewById(R.id.register_pw_goneOrvisible);
		passwordToggleView.setOnClickListener(new PasswordVisibilityToggle(this, passwordToggleView));
		TextView getCodeButton = (TextView) convertView.findViewById(R.id.register_update_emailCode);
		// The code is made here, so each new view gets a fresh one and the button shows it.
		emailCode = RandomUtil.randomCode(4);
		getCodeButton.setText(emailCode);
		getCodeButton.setOnClickListener(new RandomCodeClickListener(this, getCodeButton));
		Button commitButton = (Button) convertView.findViewById(R.id.confirm);
		commitButton.setOnClickListener(new EmailRegisterClickListener(this));
		setupAgreementText((TextView) convertView.findViewById(R.id.register_agree_prompt));

		Spinner spinnerEmail = (Spinner) convertView.findViewById(R.id.register_spinner);
		spinnerEmail.setAdapter(new EmailSpinnerAdapter(this, getActivity(), emailSuffixes(), R.layout.spinner_item));
		spinnerEmail.setOnItemSelectedListener(new EmailSelectListener(this));
		return convertView;
	}

	
}
