// Stand-in for the xtom framework's XtomToastUtil (library not available here).
package xtom.frame.util;

import android.content.Context;
import android.widget.Toast;

public class XtomToastUtil {

	public static void showShortToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
