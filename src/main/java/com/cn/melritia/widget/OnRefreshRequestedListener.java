/*
 * Called from FireworksView's run() after it has cleared its start time and hidden itself.
 */
package com.cn.melritia.widget;

/**
 * Told when FireworksView has finished, so its owner can go on to what comes next.
 */
public interface OnRefreshRequestedListener {
	public void onRefreshRequested();
}
