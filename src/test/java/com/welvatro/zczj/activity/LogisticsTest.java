/*
 * Covers the logistics screens, from the hub through route search, filters, company pages and the
 * home rows, to publishing a route. The tests drive the real widgets. Places are picked by turning
 * LoopView wheels with touch events, filters by clicking lines in popup windows, and refresh or
 * load-more by dragging the refresh layout inside its ScrollView. The main looper's clock is moved
 * by hand through idle, since layouts, wheels and popups settle only as time passes. Two tests
 * point app.host at a private BackendServer and restore it in finally, so the routes they add stay
 * out of the shared server's lists.
 */
package com.welvatro.zczj.activity;

import static com.welvatro.zczj.support.TestSupport.backend;
import static com.welvatro.zczj.support.TestSupport.follow;
import static com.welvatro.zczj.support.TestSupport.followController;
import static com.welvatro.zczj.support.TestSupport.offline;
import static com.welvatro.zczj.support.TestSupport.post;
import static com.welvatro.zczj.support.TestSupport.refusing;
import static com.welvatro.zczj.support.TestSupport.screenText;
import static com.welvatro.zczj.support.TestSupport.scrolled;
import static com.welvatro.zczj.support.TestSupport.smsCode;
import static com.welvatro.zczj.support.TestSupport.spinning;
import static com.welvatro.zczj.support.TestSupport.type;
import static com.welvatro.zczj.support.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.singlewheel.LoopView;
import com.welvatro.zczj.utils.SharedPreferencesUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

/** Logistics: the hub (wuliu_index), route search (wuliu_blog_list), companies (wuliu_shop_list/_details), home rows, route release. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsTest {

	/**
	 * Selects the shared backend before every test; the two tests with their own server override
	 * app.host afterwards.
	 */
	@Before
	public void setUp() {
		backend();
	}

	/** What the screen shows once its pending layout has run (that needs the clock to move). */
	private static String text(Activity a) {
		idle(20);
		return screenText(a.getWindow().getDecorView());
	}

	/**
	 * Advances the main looper's clock by ms and runs every task due within that span, not just
	 * those already due.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Passes the visible child at that index as the row view, and the index as both position and
	 * id. The child is null when that row has not been laid out.
	 */
	private static void click(AbsListView list, int row) {
		list.performItemClick(list.getChildAt(row), row, row);
	}

	/** Turns a wheel of the picker to a row (as a fling stopping there) and taps it, which selects it. */
	private static void turn(Dialog picker, int wheelId, int row) {
		LoopView wheel = (LoopView) picker.findViewById(wheelId);
		// setInitPosition puts the wheel on the row, and a DOWN and UP at its centre with the same
		// time form the tap that selects it.
		wheel.setInitPosition(row);
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, action, wheel.getWidth() / 2f, wheel.getHeight() / 2f, 0));
		}
		// A second of looper time for the wheel's timed work before the next wheel or the confirm
		// button is used.
		idle(1000);
	}

	/**
	 * Opens the picker from the field, turns province then city by wheel index, and confirms. For
	 * example, (1, 0) gives the second province and its first city, as the callers' comments name
	 * them.
	 */
	private static void pickPlace(Activity screen, int placeId, int province, int city) {
		screen.findViewById(placeId).performClick();
		idle(100);
		Dialog picker = ShadowDialog.getLatestDialog();
		turn(picker, R.id.province_loop, province);
		turn(picker, R.id.city_loop, city);
		picker.findViewById(R.id.tv_ok).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Picks a line of a filter popup of the route list. */
	private static void filter(WlInfoActivity routes, int barId, int line) {
		routes.findViewById(barId).performClick();
		idle(100);
		// The popup is found as the application's latest popup window, then its line list is
		// clicked.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		click((ListView) popup.findViewById(R.id.lv_customText_content), line);
	}

	@Test
	public void hubShowsCompaniesAndRoutesAndSearchesARouteBetweenTwoCities() throws Exception {
		final BearingsWlActivity hub = Robolectric.buildActivity(BearingsWlActivity.class).setup().get();
		waitUntil(() -> text(hub).contains("远航货运"));
		// Each route row shows origin, destination and price on separate lines, which is why the
		// expected text contains line breaks.
		assertTrue(text(hub), text(hub).contains("鲁通轴承物流") && text(hub).contains("临清\n北京\n180元/吨"));
		pickPlace(hub, R.id.tv_bearings_wl_start_city, 1, 0); // 河北省 石家庄市
		pickPlace(hub, R.id.tv_bearings_wl_target_city, 4, 0); // 天津市 天津市
		hub.findViewById(R.id.btn_bearings_wl_search).performClick();
		// The search button opens the route list for the two places picked.
		final WlInfoActivity routes = follow(hub, WlInfoActivity.class);
		waitUntil(() -> text(routes).contains("150元/吨"));
		String shown = text(routes);
		// Only the route between the two picked cities is listed, and the chosen start city is
		// shown on the screen.
		assertTrue(shown, shown.contains("石家庄市") && shown.contains("石家庄\n天津\n150元/吨\n1天\n远航货运"));
		assertFalse(shown, shown.contains("郑州") || shown.contains("临清"));
	}

	@Test
	public void routeFiltersNarrowAndOrderTheListAndARowOpensItsDetails() throws Exception {
		final BearingsWlActivity hub = Robolectric.buildActivity(BearingsWlActivity.class).setup().get();
		hub.findViewById(R.id.btn_bearings_wl_search).performClick(); // nothing picked: every route
		final WlInfoActivity routes = follow(hub, WlInfoActivity.class);
		waitUntil(() -> text(routes).contains("郑州") && text(routes).contains("广州"));
		filter(routes, R.id.ll_wlInfo_goodsType, 3); // 整车
		waitUntil(() -> !text(routes).contains("郑州"));
		filter(routes, R.id.ll_wlInfo_price, 1); // 由高到低
		// Sorting from high to low puts the highest priced route before the one with a negotiable
		// price.
		waitUntil(() -> text(routes).indexOf("420元/吨") >= 0 && text(routes).indexOf("420元/吨") < text(routes).indexOf("面议"));
		filter(routes, R.id.ll_wlInfo_time, 5); // 5天以上
		waitUntil(() -> !text(routes).contains("广州"));
		// After the three filters, the first row is the long route, whose details screen repeats
		// its destination, goods type and days.
		assertTrue(text(routes), text(routes).contains("石家庄\n成都\n面议\n5天"));
		click((ListView) routes.findViewById(R.id.xlv_wlInfo_list), 0);
		String details = text(follow(routes, WlInfoDetailsActivity.class));
		assertTrue(details, details.contains("成都") && details.contains("整车") && details.contains("5天"));
		// The release icon on the route list opens the release form.
		routes.findViewById(R.id.iv_wlInfo_release).performClick();
		assertTrue(text(follow(routes, ReleaseWlInfoActivity.class)).contains("发布物流"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void companySearchOpensTheCompanyWithItsRoutesAndItsProfile() throws Exception {
		final BearingsWlActivity hub = Robolectric.buildActivity(BearingsWlActivity.class).setup().get();
		hub.findViewById(R.id.tv_bearingsWl_shopMore).performClick();
		final WlShopActivity shops = follow(hub, WlShopActivity.class);
		waitUntil(() -> text(shops).contains("远航货运"));
		((EditText) shops.findViewById(R.id.tv_productCenter_search)).setText("鲁通");
		shops.findViewById(R.id.iv_productCenter_searchBtn).performClick();
		// The search by name leaves only the other company, which is then opened from the grid.
		waitUntil(() -> !text(shops).contains("远航货运"));
		click((AbsListView) shops.findViewById(R.id.gv_wlShop_grid), 0);
		final WlShopDetailsActivity company = follow(shops, WlShopDetailsActivity.class);
		waitUntil(() -> text(company).contains("赵经理") && text(company).contains("广州"));
		assertEquals(0, scrolled(company, R.id.xlv_wlShopDetails_list));
		click((ListView) company.findViewById(R.id.xlv_wlShopDetails_list), 0);
		assertTrue(text(follow(company, WlInfoDetailsActivity.class)).contains("临清"));
		assertFalse(text(company).contains("石家庄"));
		company.findViewById(R.id.ll_wlShopDetails_companyInfo).performClick();
		String profile = text(follow(company, WlCompanyDetailsActivity.class));
		assertTrue(profile, profile.contains("专营轴承及五金件零担、整车运输。") && profile.contains("临清—北京、临清—上海、临清—广州")
				&& profile.contains("普通货运、仓储服务") && profile.contains("200万元") && profile.contains("2015-08-18"));
	}

	@Test
	public void aRoutePublishedAfterItsCodeIsListed() throws Exception {
		// A server of its own, so that the new route heads no other test's lists.
		BackendServer own = BackendServer.start(0);
		String host = System.getProperty("app.host");
		// Port 0 lets the server take any free port, and own.port() reports the one it got. The
		// previous host is kept so finally can restore it.
		System.setProperty("app.host", "127.0.0.1:" + own.port());
		try {
			String id = post("user_insert", "phone", "13911170001", "password", "123456", "shop_name", "发布物流测试店", "shop_type", "1",
					"shop_address", "山东省,济南市,路1号", "lianxi_person", "钱").getString("user_id");
			// Saves this user's id so the release form acts as this user.
			SharedPreferencesUtils.save(RuntimeEnvironment.getApplication(), MyConstants.SP_USERID, id);
			BearingsWlActivity hub = Robolectric.buildActivity(BearingsWlActivity.class).setup().get();
			hub.findViewById(R.id.btn_bearings_wl_search).performClick();
			WlInfoActivity routes = follow(hub, WlInfoActivity.class);
			routes.findViewById(R.id.iv_wlInfo_release).performClick();
			ActivityController<ReleaseWlInfoActivity> rc = followController(routes, ReleaseWlInfoActivity.class);
			ReleaseWlInfoActivity release = rc.get();
			pickPlace(release, R.id.et_releaseWlInfo_startAdd, 1, 0);
			pickPlace(release, R.id.et_releaseWlInfo_targetAdd, 4, 0);
			release.findViewById(R.id.ll_releaseWlInfo_goodsType).performClick();
			TagsSelectActivity tags = follow(release, TagsSelectActivity.class);
			((ListView) tags.findViewById(R.id.lv_tagsSelect_contentList)).performItemClick(null, 2, 0); // 整车
			tags.findViewById(R.id.tv_right).performClick();
			// The pause and resume cycle brings the type picked in TagsSelectActivity into the
			// form.
			rc.pause().resume();
			type(release, R.id.et_releaseWlInfo_price, "320");
			type(release, R.id.et_releaseWlInfo_time, "2");
			type(release, R.id.et_releaseWlInfo_linkman, "钱经理");
			type(release, R.id.et_input_phone, "13911170009");
			release.findViewById(R.id.btn_releaseWlInfo_submit).performClick();
			// Submitting before a code has been asked for stops at the form with a toast.
			assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
			assertFalse("nothing is being sent", ShadowDialog.getLatestDialog().isShowing());
			// tv_getCode asks for a code for the typed phone. The code smsCode gives for that
			// phone is typed in, and then the submit goes through.
			release.findViewById(R.id.tv_getCode).performClick();
			type(release, R.id.et_input_code, smsCode("13911170009"));
			release.findViewById(R.id.btn_releaseWlInfo_submit).performClick();
			waitUntil(release::isFinishing);
			assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());

			// The newest route heads the first page, and on this server that is the one just
			// published.
			JSONObject route = post("wuliu_blog_list", "page", "1", "page_size", "10").getJSONArray("blog_arr").getJSONObject(0);
			// Places are compared against what the form shows, since the picker filled them. Type
			// 3 is what tags position 2 stores, and the shop name comes from the registered user.
			assertEquals(text(release, R.id.et_releaseWlInfo_startAdd) + "|" + text(release, R.id.et_releaseWlInfo_targetAdd) + "|3|320|2|钱经理|13911170009|发布物流测试店",
					String.join("|", route.getString("qishidi"), route.getString("mudidi"), route.getString("type"), route.getString("jiage"),
							route.getString("yongshi"), route.getString("lianxi_person"), route.getString("lianxi_phone"), route.getString("shop_name")));
		} finally {
			// Restores the shared host and stops this test's server even when an assertion fails.
			System.setProperty("app.host", host);
			own.stop();
		}
	}

	@Test
	public void theRouteListAsksForAFailedPageAgainAndOutlivesRefusedAnswers() throws Exception {
		// A server of its own, so that the new routes head no other test's lists.
		BackendServer own = BackendServer.start(0);
		String host = System.getProperty("app.host"), ownHost = "127.0.0.1:" + own.port();
		System.setProperty("app.host", ownHost);
		try {
			String id = post("user_insert", "phone", "13911170011", "password", "123456", "shop_name", "翻页物流测试店", "shop_type", "1",
					"shop_address", "山东省,济南市,路1号", "lianxi_person", "孙").getString("user_id");
			// Seven routes posted on this test's own server.
			for (int i = 0; i < 7; i++) {
				post("wuliu_blog_insert", "user_id", id, "qishidi", "济南", "mudidi", "青岛", "type", "1", "jiage", "100", "yongshi", "1",
						"lianxi_person", "孙", "lianxi_phone", "13911170011");
			}
			BearingsWlActivity hub = Robolectric.buildActivity(BearingsWlActivity.class).setup().get();
			hub.findViewById(R.id.btn_bearings_wl_search).performClick();
			WlInfoActivity routes = follow(hub, WlInfoActivity.class);
			ViewGroup layout = (ViewGroup) routes.findViewById(R.id.rll_wlInfo_list_refresh);
			waitUntil(() -> text(routes).contains("郑州")); // the first page: the 7 new routes and the seed's first 5
			offline();
			pullAndWait(layout, -600);
			// After offline(), the host is set back by hand to this test's own server before the
			// load-more is tried again.
			System.setProperty("app.host", ownHost);
			pullAndWait(layout, -600);
			assertTrue(text(routes).contains("成都")); // the seed's last route
			// 12 rows from the first page plus the second page's single route: the failed attempt
			// added none, and the retry added it once.
			assertEquals(13, ((ListView) routes.findViewById(R.id.xlv_wlInfo_list)).getCount()); // the failed load-more added no rows
			// A refused refresh, then one that cannot reach the server; the list survives both and
			// shows the network message.
			refusing();
			pullAndWait(layout, 600);
			offline();
			pullAndWait(layout, 600);
			assertTrue(text(routes).contains("请检查网络连接"));
		} finally {
			System.setProperty("app.host", host);
			own.stop();
		}
	}

	/** Drags over the route list's refresh layout, whose list scrolls in a ScrollView: down (dy > 0) at its top refreshes, up at its end loads more; waits until the screen has ended the spinner. */
	private static void pullAndWait(ViewGroup layout, int dy) throws Exception {
		ScrollView scroll = (ScrollView) layout.getChildAt(0);
		waitUntil(() -> { // once the rows have been laid out
			idle(50);
			// Scrolls to the top for a refresh, or to a large offset that clamps at the end for
			// load-more. It retries until the ScrollView can move no further in that direction.
			scroll.scrollTo(0, dy > 0 ? 0 : 100000);
			return !scroll.canScrollVertically(dy > 0 ? -1 : 1);
		});
		long t = SystemClock.uptimeMillis();
		// A DOWN at y 700, then MOVE and UP at 700 + dy, all with one timestamp. With dy = 600 the
		// finger goes from 700 to 1300, a pull down; with -600 it ends at 100, a pull up.
		for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dy}, {MotionEvent.ACTION_UP, dy}}) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, 700 + e[1], 0));
		}
		// The spinner must be showing right after the gesture; otherwise the drag did not trigger
		// a load.
		assertTrue(spinning(layout));
		waitUntil(() -> !spinning(layout));
	}

	@Test
	public void homeLogisticsRowsOpenTheRouteAndTheHub() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView rows = (ListView) main.findViewById(R.id.lv_sy_bearingsWlList);
		// More than one child means the header and at least one route row are laid out.
		waitUntil(() -> rows.getChildCount() > 1);
		// Row 1 is the first route and opens its details; row 0 is the header, which opens the
		// hub.
		click(rows, 1);
		String details = text(follow(main, WlInfoDetailsActivity.class));
		assertTrue(details, details.contains("临清") && details.contains("北京") && details.contains("180元/吨") && details.contains("散货"));
		click(rows, 0);
		assertEquals(BearingsWlActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
