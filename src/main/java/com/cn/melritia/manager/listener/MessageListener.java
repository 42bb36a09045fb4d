/*
 * Callbacks for readiness and for events carrying any number of values.
 */
package com.cn.melritia.manager.listener;

public interface MessageListener {
	public void onReady();
	public void onEvent(Object... object);
}
