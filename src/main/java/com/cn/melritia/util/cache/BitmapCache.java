/*
 * Keeps decoded bitmaps in an LruCache keyed by URL, with sizes counted in bytes, so the least
 * recently used bitmaps are dropped once their total passes the budget.
 */
package com.cn.melritia.util.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of bitmaps by key, bounded to an eighth of the heap.
 */
public class BitmapCache {

	/**
	 * For example, a 256 MB heap gives a budget of 32 MB.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			// Counting in bytes matches the budget above; the default size of an entry would be 1.
			return bitmap.getByteCount();
		}
	};

	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	/** Volley's ImageLoader first answers with no bitmap; that one is not kept. */
	public void putBitmap(String url, Bitmap bitmap) {
		if (bitmap != null) cache.put(url, bitmap);
	}

	public void clear() {
		cache.evictAll();
	}
}
