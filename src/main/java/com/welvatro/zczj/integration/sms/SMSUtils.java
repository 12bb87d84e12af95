/*
 * Wraps the SMSSDK verification-code service. registerSMS initialises the SDK and registers an
 * EventHandler whose afterEvent callback packs the event, result and data into a Message and posts
 * it to this class's Handler. That Handler shows a Toast and calls the matching SMSListenering
 * method. registerSMS must therefore run before sendMsg for any outcome to reach the listener.
 * unRegister removes every SDK event handler.
 */
package com.welvatro.zczj.integration.sms;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

/**
 * 短信验证工具类
 */
public class SMSUtils {
	private Context mContext = null;
	private SMSListenering smsListenering = null;
	public void registerSMS(Context mContext, SMSListenering smsListenering) {
		this.mContext = mContext;
		this.smsListenering = smsListenering;
		SMSSDK.initSDK(mContext, "YOUR_SMSSDK_APP_KEY",
				"YOUR_SMSSDK_APP_SECRET");
		EventHandler eh = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				// Relays the result through handler, so Toasts and listener calls run on the
				// thread whose Looper the Handler was bound to when this object was built.
				handler.sendMessage(msg);
			}
		};
		SMSSDK.registerEventHandler(eh);
	}
	
	public void unRegister() {
		SMSSDK.unregisterAllEventHandler();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int event = msg.arg1;
			int result = msg.arg2;
			Object data = msg.obj;
			if (result == SMSSDK.RESULT_COMPLETE) {
				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) { // 提交验证码成功
					// 提示验证成功
					Toast.makeText(mContext, "验证码校验成功", Toast.LENGTH_SHORT)
							.show();
					if (smsListenering != null) {
						smsListenering.verifyCodeSuccess();
					}
				} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
					// 验证码获取成功
					Toast.makeText(mContext, "验证码已经发送",
							Toast.LENGTH_SHORT).show();
					smsListenering.sendMsgSuccess();
				} else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
					// 返回支持发送验证码的国家列表
					Toast.makeText(mContext, "获取国家列表成功", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				// The error text is split on double quotes and the second-to-last piece is shown.
				// For example, {"status":468,"detail":"wrong"} splits into pieces ending ...,
				// "wrong", "}", so "wrong" is shown.
				String[] arrs = data.toString().split("\"");
				if (arrs.length > 1) {
					String resultStr = arrs[arrs.length - 2];
					// Messages containing "sms.mob" are suppressed, but the listener is still told
					// of the failure.
					if (!resultStr.contains("sms.mob")) {
						Toast.makeText(mContext, "" + resultStr,
								Toast.LENGTH_SHORT).show();
					}
				}
				smsListenering.sendMsgFailed();
			}
		};
	};
	
	// 发送验证码
	public void sendMsg(String countryCode, String phone) {
		SMSSDK.getVerificationCode(countryCode, phone);
	}
}
