/*
 * Callback that receives a single boolean value when it changes.
 */
package com.cn.melritia.broadcast;

public interface BooleanCallback {
	void onValueChanged(boolean value);
}
