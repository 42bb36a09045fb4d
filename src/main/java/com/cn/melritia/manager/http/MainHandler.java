/*
 * Provides two process-wide resources: a Handler on the main looper, made on first use, and a
 * cached pool for background tasks.
 */
package com.cn.melritia.manager.http;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The main-thread Handler shared by the app, and the pool that runs HTTP and other background
 * work off the main thread.
 */
public class MainHandler {

	private static Handler handler;
	static final ExecutorService pool = Executors.newCachedThreadPool();

	/**
	 * synchronized so that two first calls from different threads still share one Handler.
	 */
	public static synchronized Handler getInstance() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}

	public static void execute(Runnable task) {
		// The pool's thread count has no limit, so each task starts at once on a new or idle
		// thread.
		pool.execute(task);
	}
}
