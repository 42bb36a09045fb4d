/*
 * Called by VideoView on the main looper as buffering starts, then as it ends.
 */
package com.cn.melritia.widget;

/**
 * Told by VideoView when the stream starts and stops buffering.
 */
public interface BufferingCallback {
	void onBufferingStart();

	void onBufferingEnd();
}
