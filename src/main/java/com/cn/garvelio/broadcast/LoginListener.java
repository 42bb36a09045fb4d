/*
 * Callback run by ExtLoginBroadcast when the external login action arrives.
 */
package com.cn.garvelio.broadcast;

public interface LoginListener {
	void onExtLogin();
}
