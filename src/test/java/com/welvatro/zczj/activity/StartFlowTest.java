/*
 * Drives the app's start in Robolectric from the package's launch intent. A test that stores no
 * guide flag follows the launcher to GuideActivity, pages to the last guide page and clicks into
 * MainActivity. A test that presets the flag follows the launcher to SplashActivity and runs the
 * looper until the splash starts a screen or shows a dialog. It then checks that main shows a
 * purchase posted to the backend replacement, and that its tab buttons swap the fragment in
 * layout_container.
 */
package com.welvatro.zczj.activity;

import static com.welvatro.zczj.support.TestSupport.backend;
import static com.welvatro.zczj.support.TestSupport.follow;
import static com.welvatro.zczj.support.TestSupport.post;
import static com.welvatro.zczj.support.TestSupport.screenText;
import static com.welvatro.zczj.support.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.welvatro.zczj.R;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.fragment.Fragment2;
import com.welvatro.zczj.fragment.Fragment4;
import com.welvatro.zczj.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The app's start: launcher → guide on a first start, else splash with the version check → main with the home tab. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

	private Application app;

	@Before
	public void setUp() {
		// Starts the in-process server once per sandbox and points app.host at it before any
		// screen is built, so every request the screens make reaches it.
		backend();
		app = RuntimeEnvironment.getApplication();
	}

	@SuppressWarnings("unchecked")
	private Activity launch() throws Exception {
		// The launcher screen is taken from the manifest's launch intent rather than from a named
		// class, so the test follows whichever activity the package declares as its entry.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.welvatro.zczj");
		Class<? extends Activity> launcher =
				(Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		return Robolectric.buildActivity(launcher, launch).setup().get();
	}

	/** Lets the splash's version check answer and its 2 s wait pass. */
	private static void runSplash(final Activity splash) throws Exception {
		// Each round moves the paused main looper's clock on by 200 ms so the splash's delayed
		// step can fall due. waitUntil also idles and sleeps 20 ms between rounds, so answers from
		// network threads can arrive, for at most 15 s.
		waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			// Stops on either outcome, a started screen or a dialog; the caller's asserts decide
			// which one was expected.
			return shadowOf(splash).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null;
		});
	}

	@Test
	public void firstStartGoesThroughTheGuideToMain() throws Exception {
		GuideActivity guide = follow(launch(), GuideActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guidePage);
		View entry = guide.findViewById(R.id.btn_guide_entry);
		// The entry button stays invisible until the pager reaches its last page; idle runs the
		// page-change work posted to the main looper.
		assertEquals(View.INVISIBLE, entry.getVisibility());
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, entry.getVisibility());
		entry.performClick();
		follow(guide, MainActivity.class);
		// Entering from the guide stores "1" under SP_GUIDE, the value the later-start test
		// presets to skip the guide.
		assertEquals("1", SharedPreferencesUtils.get(app, MyConstants.SP_GUIDE));
	}

	@Test
	public void laterStartGoesThroughTheSplashToTheHomeTabWithWhatTheStoreHolds() throws Exception {
		// The shop and its purchase are created through the same HTTP endpoints the app calls,
		// with the returned user_id as the purchase's owner, so the home screen's lists can show
		// the purchase.
		String userId = post("user_insert", "phone", "13900000301", "password", "123456", "shop_name", "启动测试轴承",
				"shop_type", "2", "shop_address", "河北省,石家庄市,中山路1号", "lianxi_person", "王").getString("user_id");
		post("caigou_insert", "user_id", userId, "content", "求购启动测试轴承", "xinghao", "6205-START", "shuliang", "50",
				"lianxi_person", "王", "lianxi_phone", "13900000301", "jiaohuo_address", "河北省,石家庄市", "tianshu", "7", "image", "");
		SharedPreferencesUtils.save(app, MyConstants.SP_GUIDE, "1");

		SplashActivity splash = follow(launch(), SplashActivity.class);
		runSplash(splash);
		// No dialog means the version check offered no update, so the splash went straight on to
		// main.
		assertNull(ShadowDialog.getLatestDialog());
		final MainActivity main = follow(splash, MainActivity.class);
		// Main fills its home lists from network answers on other threads, so the test waits until
		// the purchase's content text is on screen.
		waitUntil(() -> screenText(main.getWindow().getDecorView()).contains("求购启动测试轴承"));

		main.findViewById(R.id.tv_supply).performClick();
		// Idling lets the fragment transaction started by the click commit before the container is
		// inspected.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.layout_container) instanceof Fragment2);
		main.findViewById(R.id.tv_mine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.layout_container) instanceof Fragment4);
	}
}
