/*
 * Callbacks for re-login, login success, registration and logout.
 */
package com.cn.melritia.broadcast;

public interface LoginStateListener {

	void onReLogin();

	void onLoginSucceed();

	void onRegister();

	void onLogout();
}
