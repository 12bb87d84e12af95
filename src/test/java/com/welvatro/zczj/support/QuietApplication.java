package com.welvatro.zczj.support;

import android.app.Dialog;
import android.view.WindowManagerGlobal;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welvatro.zczj.base.BaseApplication;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import cn.smssdk.SMSSDK;

/**
 * The app's Application in tests (robolectric.properties): after each test it cancels the requests
 * and picture loads still under way on other threads, so their answers do not reach the next
 * test's main looper, and drops the SMS listeners of the test's screens, which no test destroys.
 * It also closes the test's dialogs and windows: the app's countdown threads and picture loads go on
 * posting to the main looper, and a screen left attached would be laid out again while Robolectric
 * sets up the next test, before that test's application exists.
 */
public class QuietApplication extends BaseApplication implements TestLifecycleApplication {

	private final List<Request<?>> requests = new ArrayList<>();

	@Override
	public <T> void addToRequestQueue(Request<T> req, String tag) {
		requests.add(req);
		super.addToRequestQueue(req, tag);
	}

	@Override
	public void beforeTest(Method method) {
	}

	@Override
	public void prepareTest(Object test) {
	}

	@Override
	public void afterTest(Method method) {
		for (Request<?> request : requests) {
			request.cancel();
		}
		ImageLoader.getInstance().stop();
		SMSSDK.unregisterAllEventHandler();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			dialog.dismiss();
		}
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			windows.removeView(windows.getRootView(name), true);
		}
	}
}
