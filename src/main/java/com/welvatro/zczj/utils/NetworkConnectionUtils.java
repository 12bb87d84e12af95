/*
 * Checks whether an active connected network exists and optionally shows a failure toast on the
 * main thread.
 */
package com.welvatro.zczj.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.welvatro.zczj.common.MyConstants;

/** 网络连接检查 */
public class NetworkConnectionUtils {

	/**
	 * 是否有可用的网络连接；showTip为true且无网络时提示(在主线程提示，可从下载线程调用)
	 */
	public static boolean checkNetworkConnection(final Context context, boolean showTip) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which counts as disconnected.
		boolean connected = info != null && info.isConnected();
		if (!connected && showTip) {
			// Posting to the main looper lets the toast show even when the caller runs on a
			// background thread without a looper.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, MyConstants.NET_CONNECT_FAILED, Toast.LENGTH_SHORT).show();
				}
			});
		}
		return connected;
	}
}
