/*
 * Shows a forced-logout screen whose two buttons get separate listeners, and blocks the back key
 * so the user must pick one. On creation it closes the launch activity by class name and marks the
 * member as logged out, then wires the buttons. Helpers let callers announce the outcome on the
 * shared login-state broadcast action and wipe the cached user profile.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.custom.YActivity;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.jj.mitao2.R;

/**
 * 异常退出
 */
public class AbnormalExitActivity extends YActivity {

	/**
	 * Sends the login-state action with exactly one extra set to true: reLogin when isRelogin
	 * holds, otherwise logout.
	 */
	void sendLoginStateBroadcast(boolean isRelogin) {
		Intent stateIntent = new Intent();
		stateIntent
				.setAction("com.cn.melritia.broadcast.login.state.change");
		if (isRelogin) {
			stateIntent.putExtra("reLogin", true);
		} else {
			stateIntent.putExtra("logout", true);
		}
		sendBroadcast(stateIntent);
	}

	/**
	 * Resets the cached identity fields to empty or zero, so no uid, icon, gold or level from the
	 * previous user survives.
	 */
	final void clearLoginInfo() {
		// 设置登录值为false
		MemberPrefs.getInstance(this).setIfUserLogin(false);
		UserInfoPrefs.getInstance(this).setString(
				"uid", "");
		UserInfoPrefs.getInstance(this).setString(
				"icon", "");
		UserInfoPrefs.getInstance(this).setLong(
				"newGold", 0L);
		UserInfoPrefs.getInstance(this).setInt(
				"level", 0);
	}

	@Override
	protected void bindBackButton() {
		TextView textView = (TextView) findViewById(R.id.confirm);
		textView.setOnClickListener(new AbnormalExitClickListener(this));
		TextView textView2 = (TextView) findViewById(R.id.reLogin);
		textView2.setOnClickListener(new AbnormalExitClickListener2(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_abnormal_exit);
		MelritiaApplication.getInstance().finishActivityByName("com.cn.melritia.LaunchActivity");
		MemberPrefs.getInstance(this).setLogin(false);
		super.initApp();
		bindBackButton();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		} else {
			return true;
		}
	}

}
