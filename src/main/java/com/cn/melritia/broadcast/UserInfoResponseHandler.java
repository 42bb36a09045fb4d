/*
 * Parses the user-info response both as a Result and as an Anchorinfo. On status 0 it stores icon,
 * nickname, gold and two numeric levels in UserInfoPrefs, then broadcasts success with the
 * Anchorinfo attached. Every other outcome sends the receiver's fail broadcast.
 */
package com.cn.melritia.broadcast;

import android.content.Context;
import android.content.Intent;

import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.melritia.util.UserInfoPrefs;

class UserInfoResponseHandler implements MessageListener {
	final GetUserInfoBroadcastReceiver receiver;
	final Context context;
	
	UserInfoResponseHandler(GetUserInfoBroadcastReceiver receiver,
			Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	/**
	 * onReady is handled the same way as a failed request and only sends the fail broadcast.
	 */
	@Override
	public void onReady() {
		receiver.sendFailBroadcast(context);
	}

	@Override
	public void onEvent(Object... objects) {
		// The first argument must be the raw JSON string. The same text is parsed twice: once for
		// the status and once for the user fields.
		String responseString = (String) objects[0];
		Result mResult = (Result) JsonUtil.parseJSonObject(Result.class,
				responseString);
		Anchorinfo anchorInfo = (Anchorinfo) JsonUtil.parseJSonObject(
				Anchorinfo.class, responseString);
		if (mResult == null) {
			receiver.sendFailBroadcast(context);
		} else {
			// Only status 0 counts as success. Any other status, or an Anchorinfo that fails to
			// parse, leads to the fail broadcast.
			if (mResult.status == 0) {
				if (anchorInfo != null) {
					UserInfoPrefs.getInstance(context).setString(
							"icon", anchorInfo.getIcon());
					UserInfoPrefs.getInstance(context).setString(
							"nickname",
							anchorInfo.getNickName());
					UserInfoPrefs.getInstance(context).setLong(
							"newGold", anchorInfo.getGold());

					// Levels are trimmed and lower-cased so that upper-case prefixes also match. A
					// null level becomes an empty string and is stored as 0.
					String userLevel = anchorInfo.getUserLevel() == null ? ""
							: (anchorInfo.getUserLevel().trim().toLowerCase());
					String anchorLevel = anchorInfo.getAnchorLevel() == null ? ""
							: (anchorInfo.getAnchorLevel().trim()
									.toLowerCase());
					try {

						// Example: " V12 " becomes "v12", which has no "s", so the "v" is stripped
						// and 12 is stored. A value with neither letter is stored as 0.
						if (userLevel.contains("s")) {
							UserInfoPrefs.getInstance(context).setInt(
									"level",
									Integer.parseInt(userLevel.replace("s",
											"")));
						} else if (userLevel.contains("v")) {
							UserInfoPrefs.getInstance(context).setInt(
									"level",
									Integer.parseInt(userLevel.replace("v",
											"")));
						} else {
							UserInfoPrefs.getInstance(context).setInt(
									"level", 0);
						}

						if (anchorLevel.contains("s")) {
							UserInfoPrefs.getInstance(context).setInt(
									"anchorLevel",
									Integer.parseInt(anchorLevel.replace("s",
											"")));
						} else if (anchorLevel.contains("v")) {
							UserInfoPrefs.getInstance(context).setInt(
									"anchorLevel",
									Integer.parseInt(anchorLevel.replace("v",
											"")));
						} else {
							UserInfoPrefs.getInstance(context).setInt(
									"anchorLevel", 0);
						}

					} catch (Exception e) {
						UserInfoPrefs.getInstance(context).setInt(
								"level", 0);
						UserInfoPrefs.getInstance(context).setInt(
								"anchorLevel", 0);
					}
					// All prefs are written before this broadcast, so success listeners can read
					// the updated values.
					try {

						Intent sendingIntent = new Intent();
						sendingIntent
								.setAction("com.cn.melritia.broadcast.get.user.info.succeed");
						sendingIntent.putExtra("anchorInfo", anchorInfo);

						context.sendBroadcast(sendingIntent);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					receiver.sendFailBroadcast(context);
				}

			} else {
				receiver.sendFailBroadcast(context);
			}
		}
	}
	
}
