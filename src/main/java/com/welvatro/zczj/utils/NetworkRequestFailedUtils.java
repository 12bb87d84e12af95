/*
 * Cancels a HemaProgressDialog still open after about thirty seconds, with state kept per
 * instance: the constructor starts a thread that adds one to seconds per one-second sleep and
 * posts to mHandler, which at dismissTime shows the failure toast and cancels the dialog. Either
 * dismiss method stops the loop.
 */
package com.welvatro.zczj.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.view.CustomToast;
import com.welvatro.zczj.view.HemaProgressDialog;

/**
 * 统一的网络请求失败处理Utils类
 */
public class NetworkRequestFailedUtils {
	private Context mContext = null;
	private HemaProgressDialog hemaProgressDialog = null;
	private int seconds = 0;
	private int dismissTime = 30;
	private boolean isDimissed = false;
	public NetworkRequestFailedUtils(Context mContext, HemaProgressDialog hemaProgressDialog){
		this.mContext = mContext;
		this.hemaProgressDialog = hemaProgressDialog;
		// Field initializers run before the constructor body, so mHandler already exists when this
		// thread starts.
		startCountDown();
	}
	
	/**
	 * Calling it again resets the count and starts another thread on the same fields.
	 */
	public void startCountDown(){
		isDimissed = false;
		seconds = 0;
		Thread countDownThread = new Thread(){
			@Override
			public void run() {
				super.run();
				while (seconds<=dismissTime&&isDimissed==false) {
					try {
						seconds++;
						Thread.sleep(1000);
						mHandler.sendEmptyMessage(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
		countDownThread.start();
	}
	
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (seconds>=dismissTime) {
				CustomToast.showToast(mContext, MyConstants.NET_CONNECT_FAILED);
				if (hemaProgressDialog!=null) {
					isDimissed = true;
					hemaProgressDialog.setCancelable(false);
					hemaProgressDialog.cancel();
				}
			}
		}
	};
	
	public void dismissProgressDialog(){
		isDimissed = true;
	}

	public void dismissRefreshLoadmoreLayout(){
		isDimissed = true;
	}
	
	
}
