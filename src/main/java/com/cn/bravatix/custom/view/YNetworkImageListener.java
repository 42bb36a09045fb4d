/*
 * Applies Volley image results to a YNetworkImageView. A bitmap is set with the view's fade
 * animation, a missing bitmap gets the default resource, and an error gets the error resource.
 */
package com.cn.bravatix.custom.view;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

/**
 * 网络图片加载完毕的回调接口实现类
 * 
 */
class YNetworkImageListener implements ImageListener{
	final YNetworkImageView view ;
	final boolean animate ;

	YNetworkImageListener(YNetworkImageView view, boolean animate){
		this.view = view ;
		this.animate = animate ;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if(0 != view.errorImageRes){
			view.setImageResource(view.errorImageRes);
		}
	}

	@Override
	public void onResponse(final ImageContainer container, boolean isImmediate) {
		if(isImmediate && animate){
			// An immediate result during layout is deferred through the view's queue; the task
			// re-enters here with isImmediate false.
			view.post(new YNetworkResponseTask(YNetworkImageListener.this, container));
		}else if(null != container.getBitmap()) {
		  	
			// The animation is started with no null check; the view loads it in its constructor.
			view.startAnimation(view.animation);
			view.setImageBitmap(container.getBitmap());
			
			
		} else if(0 != view.defaultImageRes){
			view.setImageResource(view.defaultImageRes);
		}
	}
}
