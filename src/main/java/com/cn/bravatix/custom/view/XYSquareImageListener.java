/*
 * Receives Volley image results for an XYSquareNetworkImageView and applies them through the
 * view's package fields. These are the animation, the edge length, and the default and error
 * resources.
 */
package com.cn.bravatix.custom.view;

import com.cn.bravatix.util.BitmapScaler;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

/**
 * 方形网络图片加载完毕的回调接口实现类
 * 
 */
class XYSquareImageListener implements ImageListener{
	final XYSquareNetworkImageView view ;
	final boolean animate ;

	XYSquareImageListener(XYSquareNetworkImageView view, boolean animate){
		this.view = view ;
		this.animate = animate ;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// An error resource of 0 means none was set, so the view keeps its current image.
		if(0 != view.errorImageRes){
			view.setImageResource(view.errorImageRes);
		}
	}

	@Override
	public void onResponse(final ImageContainer container, boolean isImmediate) {
		// A cached result delivered during a layout pass is re-posted to the view's queue. The
		// task calls back with isImmediate false, so the next branch handles it.
		if(isImmediate && animate){
			view.post(new XYSquareResponseTask(XYSquareImageListener.this, container));
		}else if(null != container.getBitmap()) {
		  	if(null != view.animation){
				view.startAnimation(view.animation);
			}
			
			// An edge length of 0 or less shows the bitmap uncropped.
			if(view.edgeLength > 0){
				view.setImageBitmap(BitmapScaler.scaleAndCropSquare(container.getBitmap(), view.edgeLength));
			}else{
				view.setImageBitmap(container.getBitmap());
			}
			
		} else if(0 != view.defaultImageRes){
			view.setImageResource(view.defaultImageRes);
		}
	}
}
