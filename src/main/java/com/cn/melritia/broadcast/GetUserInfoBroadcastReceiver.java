/*
 * On the get-user-info action, reads the stored uid and either fails at once for a pseudo login or
 * asks ApiClient for the user's info with the saved session id. The response is handed to
 * UserInfoResponseHandler, which reports the outcome by broadcast.
 */
package com.cn.melritia.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn.common.log.Logger;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;

public class GetUserInfoBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(
				"com.cn.melritia.broadcast.get.user.info")) {
			Logger.log("GetUserInfoBroadcastReceiver","com.cn.melritia.broadcast.get.user.info");
			requestUserInfo(context);
		} 
		
	}

	/**
	 * Nothing is returned here. The outcome arrives later as either the success broadcast from the
	 * handler or the fail broadcast.
	 */
	public void requestUserInfo(final Context context) {
		String uid = UserInfoPrefs.getInstance(context).getString(
				"uid");
		
		// A uid containing "pesudo" gets the fail broadcast straight away, without any network
		// call.
		if (uid.contains("pesudo")) {// 伪登录
			sendFailBroadcast(context);
		} else {
			String sessionId = MemberPrefs.getInstance(context).getSessionId();
			ApiClient.getInstance(context).getUserInfo(uid, sessionId, 
					new UserInfoResponseHandler(this, context));
		}
	}

	/**
	 * This method is package-private so UserInfoResponseHandler can send the same fail broadcast.
	 * Any exception from sending is printed and swallowed.
	 */
	final void sendFailBroadcast(final Context context) {
		try {
			Intent sendingIntent = new Intent();
			sendingIntent
					.setAction("com.cn.melritia.broadcast.get.user.info.fail");
			context.sendBroadcast(sendingIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
