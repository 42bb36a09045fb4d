/*
 * A task, posted to the view, that replays a stored ImageContainer into its YNetworkImageListener.
 */
package com.cn.bravatix.custom.view;

import com.android.volley.toolbox.ImageLoader.ImageContainer;

/**
 * 延后处理图片加载结果的任务类
 */
class YNetworkResponseTask implements Runnable{
	final YNetworkImageListener listener;
	final ImageContainer container;
	YNetworkResponseTask(YNetworkImageListener listener, ImageContainer container){
		this.listener = listener;
		this.container = container ;
	}
	
	@Override
	public void run() {
		// Passing false sends the result down the listener's bitmap branch rather than reposting
		// it.
		listener.onResponse(container, false);
	}
}
