/*
 * Wraps two Context lookups of the running app's own package; neither method throws a checked
 * exception, so callers need no try block.
 */
package com.cn.melritia.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed package's name and version name.
 */
public class AppUtil {

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * @return the manifest's versionName, or "" when the package can't be read
	 */
	public static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			// A manifest without versionName gives null here, which becomes "" just as in the
			// not-found case.
			return name != null ? name : "";
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
