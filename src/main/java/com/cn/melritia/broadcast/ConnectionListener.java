/*
 * Callbacks for the network becoming connected or disconnected.
 */
package com.cn.melritia.broadcast;

public interface ConnectionListener {
	void onConnected();

	void onDisconnected();
}
