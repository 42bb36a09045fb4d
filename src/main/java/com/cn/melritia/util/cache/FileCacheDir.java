/*
 * Resolves a named folder under the external cache, or under the internal cache when
 * getExternalCacheDir gives null, and creates it when the object is built.
 */
package com.cn.melritia.util.cache;

import android.content.Context;

import java.io.File;

/**
 * A folder under the app's cache, on external storage when there is one, created on demand.
 */
public class FileCacheDir {

	private final File directory;

	public FileCacheDir(Context context, String name) {
		File root = context.getExternalCacheDir();
		directory = new File(root != null ? root : context.getCacheDir(), name);
		// A folder that already exists is kept as it is.
		directory.mkdirs();
	}

	public String getDirectory() {
		return directory.getAbsolutePath();
	}
}
