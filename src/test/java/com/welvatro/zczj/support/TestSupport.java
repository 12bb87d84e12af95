package com.welvatro.zczj.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** Test helpers: the backend server replacement in-process, waiting for answers, reading and working a screen. */
public final class TestSupport {

	private static BackendServer server;
	private static HttpServer refuser;

	private TestSupport() {
	}

	/** Starts this sandbox's server replacement once and points the app's host setting at it (a test in another graphics mode runs in another sandbox). */
	public static BackendServer backend() {
		if (server == null) {
			server = BackendServer.start(0);
		}
		System.setProperty("app.host", "127.0.0.1:" + server.port());
		return server;
	}

	/** Points the app's host setting at a port where nothing listens: every request ends in a network error, until backend() is called again. */
	public static void offline() throws Exception {
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("app.host", "127.0.0.1:" + closed.getLocalPort());
		}
	}

	/** Points the app's host setting at a server that refuses every request (success 0, as the backend answers one it rejects), until backend() is called again. */
	public static void refusing() throws Exception {
		if (refuser == null) {
			refuser = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			refuser.createContext("/", exchange -> {
				byte[] body = "{\"success\":0,\"error\":\"refused\"}".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			});
			refuser.start();
		}
		System.setProperty("app.host", "127.0.0.1:" + refuser.getAddress().getPort());
	}

	/** Posts a form to an endpoint of the server replacement the app uses (app.host), as the app does, and returns its answer. */
	public static JSONObject post(String name, String... keysAndValues) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
					.append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL("http://" + System.getProperty("app.host") + "/index.php/App/v210/" + name).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.toString().getBytes("UTF-8"));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				body.write(buf, 0, n);
			}
		}
		return new JSONObject(body.toString("UTF-8"));
	}

	/** The code the SMS stand-in logged for the phone, as the phone would receive it. */
	public static String smsCode(String phone) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
		for (int i = logs.size() - 1; i >= 0; i--) {
			if (logs.get(i).msg.contains(phone)) {
				return logs.get(i).msg.substring(logs.get(i).msg.length() - 4);
			}
		}
		throw new AssertionError("no code sent to " + phone);
	}

	/** The bytes behind a URL, such as a picture the server replacement stores. */
	public static byte[] read(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	/** Runs the main looper until the condition holds (network answers arrive on other threads). */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting for the app");
	}

	/** The texts of the shown TextViews under a view, one a line. */
	public static String screenText(View view) {
		StringBuilder text = new StringBuilder();
		collect(view, text);
		return text.toString();
	}

	/** What the activity's window shows: the texts of its shown TextViews, one a line. */
	public static String text(Activity a) {
		return screenText(a.getWindow().getDecorView());
	}

	/** How far the ScrollView around the view with the id has scrolled, once the main looper has run. */
	public static int scrolled(Activity a, int id) {
		shadowOf(Looper.getMainLooper()).idle();
		View view = a.findViewById(id);
		while (!(view instanceof ScrollView)) {
			view = (View) view.getParent();
		}
		return view.getScrollY();
	}

	/** Drags a finger over a refresh layout: down (dy > 0) at the top of its list refreshes, up (dy < 0) at its end loads more. */
	public static void pull(ViewGroup layout, int dy) {
		AbsListView list = (AbsListView) layout.getChildAt(0);
		list.setSelection(dy > 0 ? 0 : list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dy}, {MotionEvent.ACTION_UP, dy}}) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, 700 + e[1], 0));
		}
	}

	/** Pulls a refresh layout (see pull), which must start its spinner, and waits until its screen has ended it. */
	public static void pullAndWait(ViewGroup layout, int dy) throws Exception {
		pull(layout, dy);
		assertTrue(spinning(layout));
		waitUntil(() -> !spinning(layout));
	}

	/** Whether a refresh layout still shows its spinner: a refresh or load-more that its screen has not ended. */
	public static boolean spinning(ViewGroup layout) {
		View last = layout.getChildAt(layout.getChildCount() - 1);
		return last instanceof ProgressBar && last.isShown();
	}

	/** Types text into the EditText with the id. */
	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Clicks the view with the id and runs what that posted to the main looper. */
	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The intent the activity started last, which must be for the expected screen. */
	public static Intent nextStarted(Activity from, Class<?> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	/** The screen the activity started last, checked to be the expected one, set up from its intent; as its controller. */
	public static <T extends Activity> ActivityController<T> followController(Activity from, Class<T> expected) {
		return Robolectric.buildActivity(expected, nextStarted(from, expected)).setup();
	}

	/** The screen the activity started last, checked to be the expected one, set up from its intent. */
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		return followController(from, expected).get();
	}

	private static void collect(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), text);
			}
		}
	}
}
