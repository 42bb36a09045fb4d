/*
 * Keeps one pending heartbeat alarm. Every schedule and every cancel rebuilds the same
 * PendingIntent, with request code 0 and the same action and target, so the system treats them all
 * as one.
 */
package com.cn.melritia.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.cn.melritia.broadcast.HeartPackageReceiver;

/**
 * The IM heartbeat alarm: one alarm 30 s ahead that wakes HeartPackageReceiver, which sends the
 * heartbeat and schedules the next.
 */
public class HeartAlarmScheduler {

	public static final long INTERVAL = 30000;

	private static PendingIntent heartIntent(Context context) {
		Intent intent = new Intent(context, HeartPackageReceiver.class);
		intent.setAction(HeartPackageReceiver.heartAction);
		// Because the intent matches, a new schedule replaces the pending alarm instead of adding
		// a second one, and cancel removes that same alarm.
		return PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	public static void scheduleHeartPackage(Context context) {
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// A one-shot alarm counted in elapsed time since boot, so clock changes don't affect it,
		// and it wakes the device when it fires.
		alarm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + INTERVAL,
				heartIntent(context));
	}

	public static void cancelHeartPackage(Context context) {
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarm.cancel(heartIntent(context));
	}
}
