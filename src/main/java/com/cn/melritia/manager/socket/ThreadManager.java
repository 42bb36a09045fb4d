/*
 * Lazily created singleton holding a cached thread pool that runs submitted tasks and the drainers
 * of its ordered WorkTaskQueue.
 */
package com.cn.melritia.manager.socket;

import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {
	ExecutorService executor;
	private Timer timer;
	private WorkTaskQueue taskQueue;
	private static ThreadManager instance;
	private ThreadManager() {
		this.executor = Executors.newCachedThreadPool();
		timer = new Timer();
        taskQueue = new WorkTaskQueue(this);
	}
	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized ThreadManager getInstance() {
		if (instance == null) {
			instance = new ThreadManager();
		}
		return instance;
	}
	/**
	 * A null command is silently dropped.
	 */
	public void execute(Runnable command) {
		if (command != null) {
		    executor.execute(command);
		}
	}

}
