/*
 * A UMeng share callback that shows a short toast for success, failure or cancel. Each message
 * starts with the platform's string form, and start is ignored.
 */
package com.welvatro.zczj.listener;

import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 默认分享结果监听：提示分享成功、失败或取消
 */
public class UMShareListener implements com.umeng.socialize.UMShareListener {

	/**
	 * Used only to create the toasts, so it must be able to show them when a callback arrives.
	 */
	private Context mContext;

	public UMShareListener(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {
		//分享开始的回调
	}

	@Override
	public void onResult(SHARE_MEDIA platform) {
		Toast.makeText(mContext, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(SHARE_MEDIA platform, Throwable t) {
		// The Throwable is not shown or logged, and the user sees only the platform and a failure
		// message.
		Toast.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		Toast.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
	}
}
