/*
 * Turns the login-state-change broadcast into a single LoginStateListener call, chosen by which
 * marker key the intent extras contain.
 */
package com.cn.melritia.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LoginStateBroadcastReceiver extends BroadcastReceiver {

	/**
	 * The listener is called without a null check, so it must be supplied.
	 */
	private LoginStateListener listener;
	
	public LoginStateBroadcastReceiver(LoginStateListener listener) {
		this.listener = listener;
	} 
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(
				"com.cn.melritia.broadcast.login.state.change")) {
			// Keys are checked in a fixed order: reLogin, then loginSucceed, then nowRegister,
			// then logout. An intent carrying several keys fires only the first one that matches.
			if (intent.getExtras().containsKey("reLogin")) {
				listener.onReLogin();
			} else if (intent.getExtras().containsKey("loginSucceed")) {
				listener.onLoginSucceed();
			} else if (intent.getExtras().containsKey("nowRegister")) {
				listener.onRegister();
			} else if (intent.getExtras().containsKey("logout")) {
				listener.onLogout();
			}

		}
	}

}
