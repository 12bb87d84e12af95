/*
 * Stores and reads strings in the app's default SharedPreferences file.
 */
package com.welvatro.zczj.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 保存/读取字符串；与 XtomSharedPreferencesUtil 共用默认的SharedPreferences
 */
public class SharedPreferencesUtils {

	public static void save(Context context, String key, String value) {
		// commit() writes to disk synchronously before returning, so a read right after sees the
		// value.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	/**
	 * 没有保存过时返回""(调用处直接对结果调用equals，如未登录时的用户ID)
	 */
	public static String get(Context context, String key) {
		// When the key has never been saved, the result is an empty string and never null.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
	}
}
