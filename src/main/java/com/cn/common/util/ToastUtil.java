/*
 * Keeps the last toast in a static field so that cancel can hide it before the next one is made.
 * The application context is used so that the stored toast does not hold on to an activity.
 */
package com.cn.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows one toast at a time: a new text replaces the one on screen.
 */
public class ToastUtil {

	private static Toast toast;

	public static void show(Context context, String text) {
		cancel();
		toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void show(Context context, int resId) {
		show(context, context.getString(resId));
	}

	public static void cancel() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
}
