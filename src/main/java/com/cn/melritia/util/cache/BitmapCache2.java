/*
 * Makes the bitmap cache usable by Volley's ImageLoader, which calls its getBitmap and putBitmap.
 */
package com.cn.melritia.util.cache;

import android.content.Context;

import com.android.volley.toolbox.ImageLoader;

/**
 * The application's image cache, used by Volley's ImageLoader.
 */
public class BitmapCache2 extends BitmapCache implements ImageLoader.ImageCache {

	public BitmapCache2(Context context) {
	}
}
