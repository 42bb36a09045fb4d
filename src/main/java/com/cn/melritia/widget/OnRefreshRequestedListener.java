package com.cn.melritia.widget;

/**
 * Told when an effect widget asks its owner to refresh.
 */
public interface OnRefreshRequestedListener {
	void onRefreshRequested();
}
