// Stand-in for the xtom framework's XtomTimeUtil (library not available here).
package xtom.frame.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class XtomTimeUtil {

	/** The current time in the given pattern. */
	public static String getCurrentTime(String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
	}

	/** Re-formats a "yyyy-MM-dd HH:mm:ss" time in the given pattern; null if it cannot be read. */
	public static String TransTime(String time, String pattern) {
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
			return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
		} catch (ParseException e) {
			return null;
		}
	}
}
