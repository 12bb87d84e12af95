/*
 * Reads screen size and status bar height from resources, and exposes the fixed pixel size of the
 * design drawings.
 */
package com.welvatro.zczj.utils;

import android.content.Context;

/** 屏幕尺寸 */
public class ScreenUtils {

	/** 设计图的宽、高(px) */
	private static final int UI_WIDTH = 720;
	/**
	 * The design height, returned by getUIHeight().
	 */
	private static final int UI_HEIGHT = 1280;

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** 状态栏高度 */
	public static int getStatusHeight(Context context) {
		// Looks up the platform's own status_bar_height dimension by name.
		int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// 0 means not found, and the method then reports a height of 0.
		return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
	}

	public static int getUIWidth() {
		return UI_WIDTH;
	}

	public static int getUIHeight() {
		return UI_HEIGHT;
	}
}
