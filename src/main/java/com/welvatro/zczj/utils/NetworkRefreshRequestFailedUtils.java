/*
 * Times out a RefreshLoadmoreLayout request with static state shared by all callers: the setter
 * stores the context and layout, resets the counters and starts a thread that adds one to seconds
 * and posts after each one-second sleep. At seconds 10 the Handler shows the failure toast and
 * marks refresh and load-more failed.
 */
package com.welvatro.zczj.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.view.CustomToast;

/**
 * 统一的网络刷新失败处理Utils类
 */
public class NetworkRefreshRequestFailedUtils {
	private  static Context mContext = null;
	private  static RefreshLoadmoreLayout refreshLoadmoreLayout = null;
	private static Thread mThread = null;
	private static int seconds = 0;
	private static int dismissTime = 10;
	private static boolean isDimissed = false;
	
	public static void setNetworkRefreshRequestFailedUtils(Context mContext, RefreshLoadmoreLayout refreshLoadmoreLayout){
		NetworkRefreshRequestFailedUtils.mContext = mContext;
		NetworkRefreshRequestFailedUtils.refreshLoadmoreLayout = refreshLoadmoreLayout;
		seconds = 0;
		dismissTime = 10;
		isDimissed = false;
		// Counters are reset first because a thread that is still alive is kept, and it then
		// counts on from zero.
		startCountDown();
	}
	
	private static void startCountDown(){
		// A thread that a dismiss has ended is replaced, so every call gets its countdown.
		if (mThread == null || !mThread.isAlive()) {
			 mThread = new Thread(){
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
			mThread.start();
		}
		
	}
	
	static Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A toast with the running count appears on every tick, before the timeout check.
			CustomToast.showToast(mContext, "下拉刷新seconds = "+seconds);
			if (seconds>=dismissTime){
				mThread = null;
				CustomToast.showToast(mContext, MyConstants.NET_CONNECT_FAILED);
				if (refreshLoadmoreLayout!=null) {
					refreshLoadmoreLayout.refreshFailed();
					refreshLoadmoreLayout.loadmoreFailed();
					// Only set when a layout is registered; with none, the loop ends once seconds
					// passes dismissTime.
					isDimissed = true;
				}
			}
		}
	};
	
	public static void dismissRefreshLoadmoreLayout(){
		isDimissed = true;
	}
	
	
}
