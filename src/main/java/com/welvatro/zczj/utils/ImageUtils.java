/*
 * Helpers that read an image file into Base64 text and size an ImageView's height from the screen
 * width.
 */
package com.welvatro.zczj.utils;

import android.content.Context;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** 图片工具 */
public class ImageUtils {

	/**
	 * 读取本地图片文件，转为Base64文本(上传参数pic)；读取失败返回""
	 */
	public static String sendPhoto(String path) {
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// Copies the file in 4 KB chunks. read() returns −1 at end of file, which ends the
			// loop.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			// NO_WRAP yields one line with no newlines, so the text can be sent as a single form
			// value.
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			e.printStackTrace();
			// A missing or unreadable file gives an empty string, so callers must check for "".
			return "";
		} finally {
			try {
				// The stream is closed on every path. A failure while closing is ignored, because
				// the result has already been decided.
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
		}
	}

	/** 图片高度 = 屏幕宽度 / divisor */
	public static void setImgHeightByScreenWidth(Context context, ImageView imageView, int divisor) {
		// The view must already have LayoutParams, for example from inflation. Otherwise params is
		// null.
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		// Integer division is used. For example, a 1080 px screen with divisor 3 gives 360 px.
		params.height = ScreenUtils.getScreenWidth(context) / divisor;
		imageView.setLayoutParams(params);
	}
}
