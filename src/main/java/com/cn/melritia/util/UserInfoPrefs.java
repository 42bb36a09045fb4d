/*
 * Reads and writes typed values in the private "local_userinfo" preference file, and encrypts the
 * value stored under key "pw2" with CipherUtil. prefs and editor are static and are set up by
 * getInstance, so every instance method must be reached through getInstance.
 */
package com.cn.melritia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.crypto.util.CipherUtil;

public class UserInfoPrefs {

	private static SharedPreferences prefs;
	private static SharedPreferences.Editor editor;
	private static UserInfoPrefs instance;

	private UserInfoPrefs(Context context) {
		prefs = context.getSharedPreferences("local_userinfo",
				Context.MODE_PRIVATE);
		
	}

	public static UserInfoPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new UserInfoPrefs(context);
		}
		// A fresh editor is taken on every getInstance call, and all setters share it, applying
		// right after each put.
		editor = prefs.edit();
		return instance;
	}

	public String getString(String key) {
		String msg = prefs.getString(key, "");
		// Only "pw2" is decrypted; a missing key passes the empty string to decrypt, and a failed
		// decrypt returns the stored text unchanged.
		if(key.equals("pw2")){
			try {
				msg=CipherUtil.decrypt(msg, "1");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return msg;
	}

	public void setInt(String key, int value) {
		editor.putInt(key, value);
		editor.apply();
	}

	public void setLong(String key, long value) {
		editor.putLong(key, value);
		editor.apply();
	}

	public void setString(String key, String value) {
		if(key.equals("pw2")){
			try {
				// Mirrors getString: if encryption throws, the plain value is stored.
				value=CipherUtil.encrypt(value, "1");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		editor.putString(key, value);
		editor.apply();
	}

	public void setBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.apply();
	}

	public int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	public boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	public long getLong(String key) {
		return prefs.getLong(key, 0);
	}
}
