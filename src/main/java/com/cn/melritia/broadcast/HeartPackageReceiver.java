/*
 * Each time the heartbeat action arrives, sends a heartbeat packet through SocketManager and then
 * schedules the next alarm, so the heartbeats run as a chain.
 */
package com.cn.melritia.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn.common.log.Logger;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.util.HeartAlarmScheduler;

public class HeartPackageReceiver extends BroadcastReceiver {

	/**
	 * This is the action the receiver responds to. It is public and not final.
	 */
	public static String heartAction = "socket.heart.action";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.log("intent.getAction()",intent.getAction());
		if (intent.getAction().equals(heartAction)) {
			SocketManager.getInstance(context).sendHeartPackage();
			// Rescheduling after every send keeps the chain going; without it, the heartbeats stop
			// after one.
			HeartAlarmScheduler.scheduleHeartPackage(context);
		}
	}
}
