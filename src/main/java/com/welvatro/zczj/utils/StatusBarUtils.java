/*
 * Makes the status bar translucent and puts a view with a chosen background into that strip at the
 * top of the window.
 */
package com.welvatro.zczj.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/** 状态栏 */
public class StatusBarUtils {

	/**
	 * 状态栏透明(API 19及以上)，并在状态栏位置显示指定图片
	 */
	public static void setWindowStatusImg(Activity activity, int imgResId) {
		// Below KitKat, the translucent flag does not exist, so the window is left unchanged.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
			return;
		Window window = activity.getWindow();
		// With a translucent status bar, window content extends under the status bar area.
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// This view is sized to the status bar height and pinned to the top of the decor view, so
		// its background shows through the translucent bar.
		View statusView = new View(activity);
		statusView.setBackgroundResource(imgResId);
		((ViewGroup) window.getDecorView()).addView(statusView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(activity), Gravity.TOP));
	}
}
