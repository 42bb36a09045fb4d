/*
 * Callback that delivers a result as any number of objects, or a request to retry.
 */
package com.cn.melritia.listener;

public interface VarargListener {
	void onResult(Object... args);
	void onRetry();
}
