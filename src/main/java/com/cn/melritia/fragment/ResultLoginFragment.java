/*
 * Shows a prompt and a login button for the credentials it was given. newInstance stores the
 * username, password, uid and two flags as arguments, and onCreate reads them back and creates an
 * ImLoginManager that reports to LoginCallback. onCreateView picks the prompt text by
 * isRegisterResult and wires the button to LoginClickListener. onAttach requires the host activity
 * to be a VarargListener.
 */
package com.cn.melritia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cn.melritia.custom.YFragmentV4;
import com.cn.melritia.listener.VarargListener;
import com.cn.melritia.manager.ImLoginManager;
import com.jj.mitao2.R;

public class ResultLoginFragment extends YFragmentV4 {
	/**
	 * Chooses between the register and retrieve prompt strings; it is false by default and
	 * overwritten from the arguments in onCreate.
	 */
	private boolean isRegisterResult = false;
	boolean isPhone;
	String username;
	String pwd;
	ImLoginManager loginManager;
	VarargListener loginCallback;
	private String uid;

	public static ResultLoginFragment newInstance(String username, String pwd, String uid, boolean isPhone, boolean isRegisterResult) {
		ResultLoginFragment fragment = new ResultLoginFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isRegisterResult", isRegisterResult);
		bundle.putString("username", username);
		bundle.putString("pwd", pwd);
		bundle.putString("uid", uid);
		bundle.putBoolean("isPhone", isPhone);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the host activity does not implement VarargListener, the cast failure is rethrown
			// with the activity's string form in its message.
			loginCallback = (VarargListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + "未实现ResultLoginCallback接口");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isRegisterResult = getArguments().getBoolean("isRegisterResult");
		username = getArguments().getString("username");
		pwd = getArguments().getString("pwd");
		uid = getArguments().getString("uid");
		isPhone = getArguments().getBoolean("isPhone");
		// Created with the attached activity, which onAttach has already supplied by the time
		// onCreate runs.
		loginManager = new ImLoginManager(getActivity(), new LoginCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.layout_result_login, container, false);
		initProgressView(convertView);
		TextView promptTv = (TextView) convertView.findViewById(R.id.resultLogin_hint_tv);
		if (isRegisterResult) {
			promptTv.setText(getString(R.string.resultLogin_register_prompt));
		} else {
			promptTv.setText(getString(R.string.resultLogin_retrieve_prompt));
		}
		Button loginButton = (Button) convertView.findViewById(R.id.loginBtn);
		loginButton.setOnClickListener(new LoginClickListener(this));
		return convertView;
	}
}
