/*
 * Callback that reports a name and value string pair and an integer progress change.
 */
package com.cn.melritia.listener;

public interface ProgressListener {
	void onNameValue(String name, String value);
	void onProgressChanged(int progress);
}
