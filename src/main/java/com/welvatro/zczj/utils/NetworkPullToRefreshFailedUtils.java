/*
 * Times out a stalled PullToRefreshView with static state shared by all callers: the setter stores
 * the context and view and resets the counters, the countdown thread adds one to seconds and posts
 * after each one-second sleep, and at dismissTime the Handler shows the failure toast and ends
 * header and footer refresh.
 */
package com.welvatro.zczj.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.pulltorefresh_and_ad.PullToRefreshView;
import com.welvatro.zczj.view.CustomToast;

/**
 * 统一的网络刷新失败处理Utils类
 */
public class NetworkPullToRefreshFailedUtils {
	private  static Context mContext = null;
	private  static PullToRefreshView pullToRefreshView = null;
	private static Thread mThread = null;
	private static int seconds = 0;
	private static int dismissTime = 10;
	private static boolean isDimissed = false;
	
	public static void setNetworkPullToRefreshFailedUtils(Context mContext, PullToRefreshView pullToRefreshView){
		NetworkPullToRefreshFailedUtils.mContext = mContext;
		NetworkPullToRefreshFailedUtils.pullToRefreshView = pullToRefreshView;
		seconds = 0;
		dismissTime = 10;
		isDimissed = false;
	}
	
	private static void startCountDown(){
		// A new thread is made only while mThread is null; the Handler clears it at timeout.
		if (mThread == null) {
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
			if (seconds>=dismissTime) {
				mThread = null;
				CustomToast.showToast(mContext, MyConstants.NET_CONNECT_FAILED);
				if (pullToRefreshView!=null) {
					pullToRefreshView.onFooterRefreshComplete();
					pullToRefreshView.onHeaderRefreshComplete();
					// isDimissed is set only when a view is registered; otherwise the loop stops
					// once seconds exceeds dismissTime.
					isDimissed = true;
				}
			}
		}
	};
	
	/**
	 * Both methods only raise the shared static flag, which ends the loop at its next check.
	 */
	public void dismissProgressDialog(){
		isDimissed = true;
	}

	public void dismissRefreshLoadmoreLayout(){
		isDimissed = true;
	}
	
	
}
