// Stand-in for the Mob SMS verification SDK (outside service not available here): codes are logged, not sent.
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * getVerificationCode makes a random 4-digit code for the phone and writes it to the log (tag
 * "SMSSDK"), where the phone's text message would be; submitVerificationCode checks a code
 * against the last one made for that phone. Outcomes go, on the calling thread, to every
 * registered EventHandler.
 */
public class SMSSDK {
	public static final int RESULT_COMPLETE = 1;
	private static final int RESULT_ERROR = 0;
	public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

	private static final String TAG = "SMSSDK";
	private static final List<EventHandler> handlers = new ArrayList<>();
	private static final Map<String, String> codes = new HashMap<>();
	private static final Random random = new Random();

	/** Nothing to set up: no service is contacted. */
	public static void initSDK(Context context, String appKey, String appSecret) {
	}

	public static synchronized void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static synchronized void unregisterAllEventHandler() {
		handlers.clear();
	}

	public static void getVerificationCode(String country, String phone) {
		String code = String.format("%04d", random.nextInt(10000));
		synchronized (SMSSDK.class) {
			codes.put(country + " " + phone, code);
		}
		Log.i(TAG, "SMS to +" + country + " " + phone + ": verification code " + code);
		send(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
	}

	public static void submitVerificationCode(String country, String phone, String code) {
		boolean ok;
		synchronized (SMSSDK.class) {
			ok = code != null && code.equals(codes.get(country + " " + phone));
		}
		if (ok) {
			send(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
		} else {
			// SMSUtils shows the last quoted text of the error, here the detail.
			send(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
					new Throwable("{\"detail\":\"验证码错误\"}"));
		}
	}

	private static void send(int event, int result, Object data) {
		List<EventHandler> copy;
		synchronized (SMSSDK.class) {
			copy = new ArrayList<>(handlers);
		}
		for (EventHandler h : copy) {
			h.afterEvent(event, result, data);
		}
	}
}
