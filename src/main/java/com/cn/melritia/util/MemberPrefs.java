/*
 * Wraps the "sp_member" SharedPreferences file in a process-wide singleton. It holds login state,
 * session id, token, an encrypted wxcode value and per-user counters. A few static helpers instead
 * open a named preference file directly, including the "channel_file" booleans. Every setter
 * writes with apply, so the disk write is queued asynchronously while later reads on the same
 * instance already see the new value.
 */
package com.cn.melritia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.crypto.util.CipherUtil;

public class MemberPrefs {
	private SharedPreferences prefs;

	private static MemberPrefs instance;

	private MemberPrefs(Context context) {
		try {
			if (prefs == null) {

				prefs = context.getSharedPreferences("sp_member", 4);
			}
		} catch (Exception localException) {
		}
	}

	public static MemberPrefs getInstance(Context context) {
		// Only the first call's context is used; later calls return the same instance whatever
		// context is passed. The second check inside the lock stops two threads from each building
		// an instance.
		if (instance == null) {
			synchronized (MemberPrefs.class) {
				if (instance == null)
					instance = new MemberPrefs(context);
			}
		}
		return instance;
	}

	public static String getStringFromPrefs(Context context, String prefsName, String key) {
		SharedPreferences sp = context.getSharedPreferences(prefsName, 0);
		// A missing key yields the empty string rather than null.
		String str = sp.getString(key, "");
		return str;
	}

	public static void putStringIfNotEmpty(Context context, String prefsName, String key, String value) {
		// Null or empty values are skipped, so an existing stored value is never overwritten with
		// blank text.
		if (!TextUtils.isEmpty(value)) {
			context.getSharedPreferences(prefsName, 0).edit().putString(key, value).apply();
		}
	}

	public static void setChannelBoolean(Context context, String key, boolean value) {
		context.getSharedPreferences("channel_file", 0).edit().putBoolean(key, value).apply();
	}

	public static boolean getChannelBoolean(Context context, String key) {
		return context.getSharedPreferences("channel_file", 0).getBoolean(key, false);
	}

	public int getGiftCount(String uid, String name) {
		// Keys are uid, the literal "giftCount" and the gift name joined together, e.g. uid "42"
		// and name "rose" read "42giftCountrose"; setGiftCount builds the same key.
		return prefs.getInt(uid + "giftCount" + name, 0);
	}

	public void setLoginType(int type) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("LoginType", type);
		editor.apply();
	}

	/**
	 * Generic accessors share this file with the named keys, so a caller passing "isLogin" reads
	 * or writes the same entry as setLogin.
	 */
	public void setInt(String key, int value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.apply();
	}

	public void setGiftCount(String uid, String giftname, int count) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(uid + "giftCount" + giftname, count);
		editor.apply();
	}

	public void setBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	public void setMIUI(boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isMIUI", value);
		editor.apply();
	}

	public boolean isMIUI() {
		return prefs.getBoolean("isMIUI", false);
	}

	public boolean hasKey(String key) {
		return prefs.contains(key);
	}

	public int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	public void setChestKeyCount(String uid, int count) {
		// Any uid containing "pesudo" is never stored, and the matching getter returns 0 for it.
		if (uid.contains("pesudo"))
			return;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("chestKeyCount" + uid, count);
		editor.apply();
	}

	public void setLogin(boolean ifLogin) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isLogin", ifLogin);
		editor.apply();
	}

	public boolean isLogin() {
		return prefs.getBoolean("isLogin", false);
	}

	public int getLoginType() {
		return prefs.getInt("LoginType", 0);
	}

	public void setWxCode(String code) {
		try {
			// Stored encrypted with CipherUtil; if encryption throws, the plain code is stored
			// instead.
			code = CipherUtil.encrypt(code, "1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("wxcode", code);
		editor.apply();
	}

	public void setChestHornCount(String uid, int count) {
		if (uid.contains("pesudo"))
			return;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("chestHornCount" + uid, count);
		editor.apply();
	}

	public void setIfUserLogin(boolean ifLogin) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("ifUserLogin", ifLogin);
		editor.apply();
	}

	public String getWxCode() {
		String code = prefs.getString("wxcode", "");
		try {
			// Mirrors setWxCode: if decryption fails, the raw stored string is returned, and an
			// unset value starts from the empty string.
			code = CipherUtil.decrypt(code, "1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}

	public void setSessionId(String session) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("Sessionid", session);
		editor.apply();
	}

	public void setBackpackSeedCount(String uid, int count) {
		if (uid.contains("pesudo"))
			return;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("backpackSeedCount" + uid, count);
		editor.apply();
	}

	public void setChestIsFree(boolean isFree) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("ChestIsFree", isFree);
		editor.apply();
	}

	public void setLastUpdateTime(String time) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("lastUpdateTime", time);
		editor.apply();
	}

	public boolean isIfUserLogin() {
		return prefs.getBoolean("ifUserLogin", false);
	}

	public String getSessionId() {
		return prefs.getString("Sessionid", "");
	}

	public void setToken(String token) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("token", token);
		editor.apply();
	}

	public String getToken() {
		return prefs.getString("token", "");
	}

	public boolean getBoolean2(String key) {
		return prefs.getBoolean(key, false);
	}

	/**
	 * Same "pesudo" rule as setChestKeyCount, so such a uid always reads 0 even if a key exists.
	 */
	public int getChestKeyCount(String uid) {
		if (uid.contains("pesudo"))
			return 0;
		return prefs.getInt("chestKeyCount" + uid, 0);
	}

	public boolean isChestIsFree() {
		return prefs.getBoolean("ChestIsFree", false);
	}

	public int getChestHornCount(String uid) {
		if (uid.contains("pesudo"))
			return 0;
		return prefs.getInt("chestHornCount" + uid, 0);
	}
}
