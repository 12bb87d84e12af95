// Stand-in for the UMeng share SDK's ShareAction (outside share service not available here): shares are logged.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Builds one share; share() writes it to the log (tag "ShareAction") and reports onStart, then
 * onResult, to the callback, if one was set.
 */
public class ShareAction {
	private final Activity activity;
	private SHARE_MEDIA platform;
	private UMShareListener callback;
	private String text;
	private UMImage image;
	private UMWeb web;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withMedia(UMImage image) {
		this.image = image;
		return this;
	}

	public ShareAction withMedia(UMWeb web) {
		this.web = web;
		return this;
	}

	public void share() {
		if (callback != null) {
			callback.onStart(platform);
		}
		Log.i("ShareAction", activity.getClass().getSimpleName() + " shares to " + platform + ": " + text
				+ (web != null ? " " + web : "") + (image != null ? " with an image" : ""));
		if (callback != null) {
			callback.onResult(platform);
		}
	}
}
