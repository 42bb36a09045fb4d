/*
 * Called after MTMatureView has cleared its image and set itself to GONE.
 */
package com.cn.melritia.widget;

/**
 * Told when MTMatureView has finished and hidden itself.
 */
public interface OnDismissedListener {
	public void onDismissed();
}
