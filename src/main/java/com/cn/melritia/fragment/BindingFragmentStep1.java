/*
 * First step of phone binding: it shows a phone-number field and a next button, whose
 * BindingPhoneClickListener receives this fragment and the field.
 */
package com.cn.melritia.fragment;

import android.app.Activity;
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


public class BindingFragmentStep1 extends YFragmentV4 {
	StringValueListener callback;

	/**
	 * The host activity must implement StringValueListener; otherwise attaching fails with a
	 * ClassCastException whose message names that activity.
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
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.layout_binding_step1, container, false);

		EditText phoneEditText = (EditText) rootView.findViewById(R.id.phoneET);

		TextView nextButton = (TextView) rootView.findViewById(R.id.nextBtn);
		nextButton.setOnClickListener(new BindingPhoneClickListener(this, phoneEditText));
		return rootView;
	}

	/**
	 * Validity is decided entirely by StringUtils.isMobileNumber.
	 */
	final boolean isPhoneValid(String phone) {
		return StringUtils.isMobileNumber(phone);
	}
}
