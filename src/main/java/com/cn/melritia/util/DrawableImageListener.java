/*
 * Receives the Volley result for one HTML image and swaps the loaded bitmap into the placeholder
 * that HtmlImageGetter already handed to the TextView.
 */
package com.cn.melritia.util;

import android.graphics.drawable.BitmapDrawable;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class DrawableImageListener implements ImageLoader.ImageListener {
	final HtmlImageGetter owner;
	final PlaceholderDrawable drawable;

	DrawableImageListener(HtmlImageGetter owner, PlaceholderDrawable drawable) {
		this.owner = owner;
		this.drawable = drawable;
	}

	/**
	 * Errors are ignored, so the placeholder icon simply stays in the text.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {

	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		try {
			// Volley can call back at once with a null bitmap before the download finishes, so
			// only a real bitmap replaces the placeholder.
			if (response.getBitmap() != null) {
				drawable.setDrawable(new BitmapDrawable(response.getBitmap()));
				// Re-set the text so the view lays out again with the loaded image.
				owner.textView.setText(owner.textView.getText());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
