/*
 * Listens to one image request, shows the arrived bitmap as a circular drawable, and falls back to
 * the default image if the request fails. ViewHolder.setCircleImageUrl sets the default before
 * loading, so a response that comes without a bitmap leaves that default in place until the loaded
 * one follows.
 */
package com.cn.bravatix.adapter;

import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Puts a loaded image into the view cut to a circle; a failure shows the default image.
 */
class CircleImageListener implements ImageLoader.ImageListener {
	final ImageView view;
	final int defaultRes;

	CircleImageListener(ImageView view, int defaultRes) {
		this.view = view;
		this.defaultRes = defaultRes;
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		if (response.getBitmap() != null) {
			RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), response.getBitmap());
			drawable.setCircular(true);
			view.setImageDrawable(drawable);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		view.setImageResource(defaultRes);
	}
}
