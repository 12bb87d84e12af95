/*
 * Applies shared WebView settings: JavaScript and DOM storage on, and pages fitted to the screen
 * width.
 */
package com.welvatro.zczj.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** WebView通用设置 */
public class WebViewUtils {

	/** 启用JavaScript、自适应屏幕，链接在本WebView中打开 */
	public static void setWebViewSetting(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// Together with overview mode, this zooms wide pages out to fit the screen.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// A plain WebViewClient makes navigation load inside this WebView rather than handing
		// links to another app.
		webView.setWebViewClient(new WebViewClient());
	}
}
