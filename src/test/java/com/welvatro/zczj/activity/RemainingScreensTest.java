/*
 * Robolectric tests for the screens the other test classes leave out: each such screen opens
 * showing its title, registration runs through to its last step, the facility list opens its
 * details and release screens, and the developer samples open from the 我的 tab. One test checks
 * that the facility list's refresh still ends on its own wait after another screen's answers have
 * ended an earlier one. Another checks that tiles and rows not open yet show
 * MyConstants.OPEN_ALERT_MSG and start nothing. The next helper turns each started intent into a
 * built screen, so chains of screens can be followed.
 */
package com.welvatro.zczj.activity;

import static com.welvatro.zczj.support.TestSupport.backend;
import static com.welvatro.zczj.support.TestSupport.pull;
import static com.welvatro.zczj.support.TestSupport.spinning;
import static com.welvatro.zczj.support.TestSupport.text;
import static com.welvatro.zczj.support.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.TestActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.pulltorefresh_and_ad.PulltoRefreshActivity;
import com.welvatro.zczj.integration.select_img.SelectImgActivity;
import com.welvatro.zczj.integration.sideslide.SideSlideActivity;
import com.welvatro.zczj.integration.testactivity.ExampleActivity;
import com.welvatro.zczj.integration.viewpager_gridiview.HorizontalSlideActivity;
import com.welvatro.zczj.integration.xtolistview.XtomListViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The screens no other job covers, the developer samples and the "not open yet" places. */
@RunWith(RobolectricTestRunner.class)
public class RemainingScreensTest {

	private MainActivity main;

	@Before
	public void setUp() {
		// The server is set back to answering before the main screen is built.
		backend();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@SuppressWarnings("unchecked")
	private static Activity next(Activity from) throws Exception {
		// The started intent is taken off the queue, so each call builds the next screen in order.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The class is looked up by the intent's component name and built with that intent, so any
		// extras reach the screen.
		Activity a = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		// Idling runs the work the new screen has posted, so its text is in place on return.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	@Test
	public void everyRemainingScreenOpensFromItsIntent() throws Exception {
		// An empty text for TestActivity only requires that it builds without throwing.
		Object[][] screens = {{TechniqueExchangeActivity.class, "技术交流"}, {TechniqueExchangeaaaActivity.class, "技术交流"},
				{ProfessionConsultActivity.class, "行业资讯"}, {QzzpActivity.class, "求职招聘"}, {ModeQueryActivity.class, "型号查询"},
				{SettingActivity.class, "设置"}, {TestActivity.class, ""}};
		for (Object[] s : screens) {
			@SuppressWarnings("unchecked")
			Activity a = Robolectric.buildActivity((Class<Activity>) s[0]).setup().get();
			assertTrue(s[0] + " shows " + s[1], text(a).contains((String) s[1]));
		}

		Register1Activity register1 = Robolectric.buildActivity(Register1Activity.class).setup().get();
		((EditText) register1.findViewById(R.id.et_register_phone)).setText("13911110010");
		((EditText) register1.findViewById(R.id.et_register_password)).setText("123456");
		((EditText) register1.findViewById(R.id.et_register_code)).setText("1234");
		register1.findViewById(R.id.btn_register_next).performClick();
		// The second registration step opens from the first one's intent, and its next button
		// leads to the last step, which shows 完成.
		Activity register2 = next(register1);
		register2.findViewById(R.id.btn_register2_next).performClick();
		assertTrue(text(next(register2)).contains("完成"));

		FacilityInfoActivity facilities = Robolectric.buildActivity(FacilityInfoActivity.class).setup().get();
		ListView rows = (ListView) facilities.findViewById(R.id.xlv_facilityInfo_list);
		// The ten rows are there as soon as the screen is built, without waiting for the server.
		assertEquals(10, rows.getAdapter().getCount());
		rows.performItemClick(null, 0, 0);
		assertTrue(text(next(facilities)).contains("设备详情"));
		facilities.findViewById(R.id.iv_facilityInfo_release).performClick();
		Activity release = next(facilities);
		assertTrue(text(release).contains("发布设备"));
		// The description grid's add cell, then the album: it may pick as many as that grid takes (6), not the covers (3).
		GridView descriptions = (GridView) release.findViewById(R.id.igv_releaseFacility_productDesc);
		descriptions.getAdapter().getView(0, null, descriptions).findViewById(R.id.iv_content).performClick();
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layout_selectList_items)).getChildAt(2).performClick();
		// The album limit follows the grid it fills: 6 for descriptions, not the 3 of the covers.
		assertEquals(6, shadowOf(release).getNextStartedActivityForResult().intent.getIntExtra("limitCount", 0));

		// The developer samples, from the 我的 tab's row.
		main.findViewById(R.id.tv_mine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.tv_example).performClick();
		ExampleActivity example = (ExampleActivity) next(main);
		ListView samples = (ListView) example.findViewById(R.id.lv_example);
		Set<Class<?>> opened = new HashSet<>();
		// Every sample row is tapped; collecting the classes in a set ignores order.
		for (int i = 0; i < samples.getAdapter().getCount(); i++) {
			samples.performItemClick(null, i, i);
			opened.add(next(example).getClass());
		}
		assertEquals(new HashSet<>(Arrays.asList(XtomListViewActivity.class, PulltoRefreshActivity.class,
				HorizontalSlideActivity.class, SelectImgActivity.class, SideSlideActivity.class)), opened);
	}

	@Test
	public void theFacilityListsRefreshEndsAfterItsWaitAlsoWhenAnotherListsAnswerEndedAnEarlierWait() throws Exception {
		pull((ViewGroup) Robolectric.buildActivity(FacilityInfoActivity.class).setup().get().findViewById(R.id.rfl_facilityInfo_refresh), 300);
		// hotBrandLists is cleared so that the wait below sees the product centre's own answer set
		// it again.
		MyConstants.hotBrandLists = null;
		ProductCenterActivity centre = Robolectric.buildActivity(ProductCenterActivity.class).setup().get(); // its two answers end that wait
		waitUntil(() -> ((AdapterView<?>) centre.findViewById(R.id.xlv_productCenter_list)).getAdapter() != null && MyConstants.hotBrandLists != null);
		long tick = System.currentTimeMillis() + 1500; // the waiting thread's next tick, where it ends
		waitUntil(() -> System.currentTimeMillis() > tick);

		ViewGroup refresh = (ViewGroup) Robolectric.buildActivity(FacilityInfoActivity.class).setup().get().findViewById(R.id.rfl_facilityInfo_refresh);
		// A second facility list is pulled after that wait has ended; it must still spin and then
		// stop by itself.
		pull(refresh, 300);
		assertTrue(spinning(refresh));
		waitUntil(() -> !spinning(refresh)); // ten seconds without an answer
	}

	@Test
	public void placesNotOpenYetSaySo() throws Exception {
		GridView tiles = (GridView) main.findViewById(R.id.gv_horizontal_slide);
		for (int tile = 4; tile < 8; tile++) { // 技术交流, 行业资讯, 设备信息, 求职招聘
			// Each toast is reset first, so a message from the previous tile cannot pass for this
			// one's.
			ShadowToast.reset();
			tiles.performItemClick(null, tile, tile);
			assertEquals(MyConstants.OPEN_ALERT_MSG, ShadowToast.getTextOfLatestToast());
		}
		main.findViewById(R.id.tv_mine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		for (int row : new int[] {R.id.ll_personal_business, R.id.ll_personal_mineCollect, R.id.ll_personal_mineMachine}) {
			ShadowToast.reset();
			main.findViewById(row).performClick();
			assertEquals(MyConstants.OPEN_ALERT_MSG, ShadowToast.getTextOfLatestToast());
		}
		// None of the seven taps started a screen.
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}
}
