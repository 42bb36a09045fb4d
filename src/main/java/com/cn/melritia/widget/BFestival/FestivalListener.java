/*
 * Callback invoked when the gift animation's final fade completes.
 */
package com.cn.melritia.widget.BFestival;

public interface FestivalListener {
	public void onFinish();
}
