package com.cn.melritia.widget;

/**
 * Told when an effect widget has been dismissed.
 */
public interface OnDismissedListener {
	void onDismissed();
}
