/*
 * Holds the registration steps shared by the email and phone sign-up screens: the agreement text
 * with its link handling, the code-check and register calls to ApiClient, and opening a web page.
 * onAttach requires the host activity to be a VarargListener and keeps it as resultCallback.
 */
package com.cn.melritia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.cn.melritia.activity.WebviewActivity;
import com.cn.melritia.custom.YFragmentV4;
import com.cn.melritia.listener.VarargListener;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.util.SpanBuilder;
import com.jj.mitao2.R;

public class RegisterBaseFragment extends YFragmentV4 {
	/**
	 * Starts true, so the agreement counts as accepted until something clears it.
	 */
	public boolean agreed = true;
	public VarargListener resultCallback;
	
	void openWebview(String url) {
		Intent mIntent = new Intent();
		mIntent.setClass(getActivity(), WebviewActivity.class);
		mIntent.putExtra("url", url);
		startActivity(mIntent);
	}
	
	public void setupAgreementText(TextView agreeTextView) {
		SpannableStringBuilder spanBuilder = SpanBuilder.actionableText(getString(R.string.register_agree_prompt), new AgreementTextHandler(this,agreeTextView));
		// Replaces the first character with the agree icon span, so the prompt string needs at
		// least one character.
		spanBuilder.setSpan(SpanBuilder.agreeIconSpan(getActivity()), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreeTextView.setText(spanBuilder);
		// Without LinkMovementMethod, the clickable spans would not receive taps.
		agreeTextView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	public void requestRegister(final String username, final String password, final String code, final boolean isPhone) {
		showProgress(true);
		// The username, password and isPhone also go to the callback, which keeps them for
		// handling the reply.
		ApiClient.getInstance(getActivity()).checkRegisterCode(username, code, isPhone, new RegisterCodeCheckCallback(this, username, password, isPhone));
	}
	
	public void requestLogin(final String username, final String password, final boolean isPhone) {
		showProgress(true);
		// Despite its name, this sends the account to ApiClient.register.
		ApiClient.getInstance(getActivity()).register(username, password, isPhone, new RegisterCallback(this, username, password, isPhone));
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			resultCallback = (VarargListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + "未实现ResultLoginCallback接口");
		}
	}
}
