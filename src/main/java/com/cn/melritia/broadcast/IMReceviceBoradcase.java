/*
 * Routes the socket message broadcast by its integer type extra to the matching IMMessageListener
 * callback. For the abnormal-exit type it also opens AbnormalExitActivity.
 */
package com.cn.melritia.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn.melritia.activity.AbnormalExitActivity;
import com.cn.melritia.entity.im.forsocket.MsgData;

public class IMReceviceBoradcase extends BroadcastReceiver{

	private IMMessageListener listener;

	/**
	 * With this constructor the listener stays null, so only the abnormal-exit case has any
	 * effect.
	 */
	public IMReceviceBoradcase() {
	}

	public IMReceviceBoradcase(IMMessageListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("socket.get.msg")) {
			// A missing type defaults to 0, which matches no case; any code not listed below is
			// also ignored.
			int type = intent.getIntExtra("type", 0);
			switch (type) {
			case 11002:
				if (listener != null) {
					MsgData msgData = (MsgData) intent
							.getSerializableExtra("msg");
					listener.onMsgReceived(msgData);
				}
				break;
			case 13000:
				if (listener != null) {
					listener.onReconnect();
				}
				break;
			case 21000:
				// The activity is started whether or not a listener exists. FLAG_ACTIVITY_NEW_TASK
				// lets it start from a context that is not an activity.
				Intent mIntent = new Intent(context, AbnormalExitActivity.class);
				mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(mIntent);
				if (listener != null) {
					listener.onAbnormalExit();
				}
				break;
			case 21001:
				String uid = intent.getStringExtra("uid");
				if (listener != null) {
					listener.onUserEvent(uid);
				}
				break;
			case 21002:
				if (listener != null) {
					listener.onForcedLogout();
				}
				break;
			}
		}
	}
}
