// Stand-in for the UMeng share SDK's UMShareAPI (outside share service not available here).
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Activities forward their results here; the stand-in opens no platform app, so none is waited for.
 */
public class UMShareAPI {
	private static final UMShareAPI instance = new UMShareAPI();

	public static UMShareAPI get(Context context) {
		return instance;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
