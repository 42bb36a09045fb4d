/*
 * Supplies drawables for img tags when Html renders into the TextView. getDrawable returns a ready
 * bitmap from the application's BitmapCache2 when one is cached. Otherwise it returns a
 * PlaceholderDrawable and starts a Volley load, and that load's DrawableImageListener later fills
 * the placeholder and re-sets the text. Both bounds helpers fit an image to maxWidth and centre it
 * horizontally.
 */
package com.cn.melritia.util;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.util.cache.BitmapCache2;
import com.cn.bravatix.util.DimenUtil;
import com.android.volley.toolbox.ImageLoader;

public class HtmlImageGetter implements Html.ImageGetter {
	private int maxWidth;
	Activity activity;
	TextView textView;

	public HtmlImageGetter(Activity activity, TextView textView, int maxWidth) {
		this.activity = activity;
		this.textView = textView;
		// maxWidth is kept in pixels, converted from the dip value passed in, and every bounds
		// calculation below compares against it.
		this.maxWidth = DimenUtil.dipToPixels(activity, maxWidth);
	}

	public Rect getScaledBounds(Drawable drawable) {
		// The image is enlarged fivefold before fitting: a 100x60 drawable with maxWidth 300
		// becomes 500x300, is scaled down to 300x180 and gets Rect(0,0,300,180).
		int intrinsicWidth = drawable.getIntrinsicWidth() * 5;
		int intrinsicHeight = drawable.getIntrinsicHeight() * 5;
		int right = intrinsicWidth;
		int bottom = intrinsicHeight;
		// If it's wider than the maximum, scale it down.
		if (right > maxWidth) {
			bottom = bottom * maxWidth / right;
			right = maxWidth;
		}

		// Narrower images get equal space on each side; right can no longer exceed maxWidth here,
		// so offX is never negative.
		int offX = (maxWidth - right) / 2;
		return new Rect(offX, 0, right + offX, bottom);
	}

	/**
	 * Same fitting without enlargement, used for the placeholder icon: a 100x60 icon with maxWidth
	 * 300 gets Rect(100,0,200,60).
	 */
	public Rect getFitBounds(Drawable drawable) {
		int intrinsicWidth = drawable.getIntrinsicWidth();
		int intrinsicHeight = drawable.getIntrinsicHeight();
		int right = intrinsicWidth;
		int bottom = intrinsicHeight;
		// If it's wider than the maximum, scale it down.
		if (right > maxWidth) {
			bottom = bottom * maxWidth / right;
			right = maxWidth;
		}

		int offX = (maxWidth - right) / 2;
		return new Rect(offX, 0, right + offX, bottom);
	}

	@Override
	@SuppressWarnings("deprecation")
	public Drawable getDrawable(String source) {
		ImageLoader imageLoader = MelritiaApplication.getInstance()
				.getImageLoader();
		BitmapCache2 imageCache = MelritiaApplication.getInstance().imageCache;
		final Drawable drawable;
		if (imageCache.getBitmap(source) != null) {
			drawable = new android.graphics.drawable.BitmapDrawable(imageCache
					.getBitmap(source));

			drawable.setBounds(getScaledBounds(drawable));
		} else {
			final PlaceholderDrawable pd = new PlaceholderDrawable(this);
			drawable = pd;
			imageLoader.get(source, new DrawableImageListener(this, pd));
		}
		return drawable;
	}
}
