// Stand-in for the xtom framework's XtomSharedPreferencesUtil (library not available here).
package xtom.frame.util;

import android.content.Context;
import android.preference.PreferenceManager;

import xtom.frame.XtomActivityManager;

public class XtomSharedPreferencesUtil {

	/**
	 * Reads a string from the app's default preferences, the store the app's own
	 * SharedPreferencesUtils writes; null when the key was never saved.
	 */
	public static String get(Context context, String key) {
		XtomActivityManager.watch(context);
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
	}
}
