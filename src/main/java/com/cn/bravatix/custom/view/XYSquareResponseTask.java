/*
 * A posted task that hands a stored ImageContainer back to its XYSquareImageListener.
 */
package com.cn.bravatix.custom.view;

import com.android.volley.toolbox.ImageLoader.ImageContainer;

/**
 * 延后处理图片加载结果的任务类
 */
class XYSquareResponseTask implements Runnable{
	final XYSquareImageListener listener;
	final ImageContainer container;
	XYSquareResponseTask(XYSquareImageListener listener, ImageContainer container){
		this.listener = listener;
		this.container = container ;
	}
	
	@Override
	public void run() {
		// Passing false makes the listener apply the bitmap instead of posting again.
		listener.onResponse(container, false);
	}
}
