/*
 * Counts down a resend label on a TextView: start stores the count and launches a thread that
 * decrements it each second and posts to mHandler, which runs on the thread that built the
 * instance, rewrites the text and re-enables the view at zero.
 */
package com.welvatro.zczj.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

/**
 * 
 * 开启倒计时线程
 */
public class CountDownUtils {
	private static Context mContext = null;
	private static int totalCountTime = 0;
	CountDownUtils mThis = this;
	private TextView textView = null;
	private boolean isExit = false;
	private boolean isRunning = false;
	
	public void start(Context mContext,TextView textView, int totalCountTime){
		// totalCountTime and mContext are static, so all instances share one count.
		CountDownUtils.totalCountTime = totalCountTime;
		this.textView = textView;
		CountDownUtils.mContext = mContext;
		new CountDownThread().start();
		isRunning = true;
	}
	
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(totalCountTime==0){
				textView.setEnabled(true);
				textView.setText("重新发送验证码");
				isRunning = false;
			}else{
				if(textView!=null){
					textView.setText(totalCountTime+"s后重新发送");
				}
			}
		}
	};
	
	class CountDownThread extends Thread{
		@Override
		public void run() {
			super.run();
			while (totalCountTime>0&&isExit==false) {
				try {
					// The decrement comes before the message, so a start of 3 shows 2s, 1s, then
					// the resend text.
					totalCountTime--;
					mHandler.sendEmptyMessage(1);
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
}
