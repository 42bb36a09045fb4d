/*
 * Checks the active network each time the broadcast arrives and tells an optional
 * ConnectionListener whether the device is connected or disconnected. It also logs which kind of
 * network is in use.
 */
package com.cn.melritia.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cn.common.log.Logger;

public class ConnectionChangeReceiver extends BroadcastReceiver {

	/**
	 * This may be null, in which case changes are only logged.
	 */
	private ConnectionListener listener;
	
	public ConnectionChangeReceiver(ConnectionListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		//获得ConnectivityManager对象
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		//获取ConnectivityManager对象对应的NetworkInfo对象
		NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
		// A network that is still connecting already counts as connected here. A null active
		// network counts as disconnected.
		if (activeInfo != null && activeInfo.isConnectedOrConnecting()) {
			if (listener != null) {
				listener.onConnected();
			}
			
			Logger.log("\u6709\u7f51\u7edc");
			// The type check only chooses the log message. Network types other than Wi-Fi and
			// mobile get no type message.
			if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				Logger.log("WiFi\u7f51\u7edc");
			} else if (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				Logger.log("2G|3G\u7f51\u7edc");
			}
		} else {
			Logger.log("\u6ca1\u6709\u7f51\u7edc");
			if (listener != null) {
				listener.onDisconnected();
			}
		}
	}

}
