/*
 * Exercises the spot-stock screens end to end against the test backend: the list with its filter
 * drawer, the details screen, the release and edit form, and the user's own list. Data is seeded
 * through post (register, stock). logIn writes the preferences and static fields, and results are
 * checked both on screen and by asking the server again (mine, xianhuo_details). setUp clears
 * static state that screens and earlier tests leave behind, namely the drawer's picks and hot
 * lists and the saved user id, so each test starts with no filter and no user. Network conditions
 * are switched mid-test with backend, offline and refusing, and pull or pullAndWait drive the
 * refresh layouts.
 */
package com.welvatro.zczj.activity;

import static com.welvatro.zczj.support.TestSupport.backend;
import static com.welvatro.zczj.support.TestSupport.nextStarted;
import static com.welvatro.zczj.support.TestSupport.offline;
import static com.welvatro.zczj.support.TestSupport.post;
import static com.welvatro.zczj.support.TestSupport.pull;
import static com.welvatro.zczj.support.TestSupport.pullAndWait;
import static com.welvatro.zczj.support.TestSupport.refusing;
import static com.welvatro.zczj.support.TestSupport.screenText;
import static com.welvatro.zczj.support.TestSupport.scrolled;
import static com.welvatro.zczj.support.TestSupport.spinning;
import static com.welvatro.zczj.support.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.utils.SharedPreferencesUtils;
import com.welvatro.zczj.view.CustomAreaChooseView;
import com.welvatro.zczj.view.CustomHotBrandView;
import com.welvatro.zczj.view.CustomPackagingView;
import com.welvatro.zczj.view.CustomProductTypeView;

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

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

/** Spot stock: publish (after login), browse and filter, view an item, edit one, manage mine. */
@RunWith(RobolectricTestRunner.class)
public class GoodsStoreTest {

	/**
	 * Province and city joined by a comma, the shape the area field takes when stored. Register
	 * appends a street to it for the shop address.
	 */
	private static final String HEBEI = "河北省,石家庄市";
	private Application app;

	/**
	 * Resets static state before every test; the fields cleared here outlive a single activity and
	 * would otherwise carry one test's picks into the next.
	 */
	@Before
	public void setUp() {
		backend();
		app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(MainActivity.class).setup(); // the drawer's views draw through MyConstants.mainActivity
		// Clears the drawer views' static picks, so a brand, type, packing or area chosen in an
		// earlier test does not filter this test's list.
		CustomHotBrandView.hotBrandStr = CustomProductTypeView.productTypeStr = CustomPackagingView.packingStr = CustomAreaChooseView.address = "";
		MyConstants.tagsAlreadySelectedModelLists = null;
		MyConstants.hotBrandLists = null; // the drawer's lists, left set by other screens: only this screen's answer sets them again
		MyConstants.hotProductTypeLists = null;
		// Overwrites any user id an earlier test saved, so each test logs in through logIn or
		// LoginActivity before acting as a user.
		SharedPreferencesUtils.save(app, MyConstants.SP_USERID, "");
	}

	/**
	 * Registers a shop whose address starts with HEBEI and returns the server's user_id.
	 */
	private static String register(String phone, String shop) throws Exception {
		return post("user_insert", "phone", phone, "password", "123456", "shop_name", shop, "shop_type", "2",
				"shop_address", HEBEI + ",中山路8号", "lianxi_person", "李四").getString("user_id");
	}

	/** What LoginActivity stores after a login. */
	private void logIn(String userId, String phone) {
		SharedPreferencesUtils.save(app, MyConstants.SP_USERID, userId);
		SharedPreferencesUtils.save(app, MyConstants.SP_USERNAME, phone);
		MyConstants.userId = userId;
		MyConstants.username = phone;
	}

	/**
	 * Posts one item with the model used as both title and model, quantity 20, no contact name or
	 * phone, and a description of the model plus a fixed suffix. The image argument goes into
	 * xianhuo_image as given, and the new item's id is returned.
	 */
	private static String stock(String user, String model, String brand, String type, String packing, String price, String area, String image)
			throws Exception {
		return post("xianhuo_insert", "user_id", user, "xianhuo_title", model, "xianhuo_xinghao", model, "xianhuo_pinpai", brand,
				"xianhuo_leixing", type, "xianhuo_baozhuang", packing, "xianhuo_danjia", price, "xianhuo_shuliang", "20",
				"address", area, "lianxi_person", "", "lianxi_phone", "", "xianhuo_content", model + "现货", "xianhuo_image", image).getString("id");
	}

	/**
	 * Fetches the user's items as one page of up to 50, more than any test seeds for one user.
	 * This means totalCount and xianhuo_arr cover the whole list.
	 */
	private static JSONObject mine(String user) throws Exception {
		return post("xianhuo_list", "user_id", user, "page", "1", "page_size", "50");
	}

	/**
	 * Builds and fully starts the screen from an Intent with no extras, so it opens without any
	 * item id.
	 */
	private <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type, new Intent(app, type)).setup().get();
	}

	/** Every row of a list as its adapter shows it. */
	private static String rows(ListView list) {
		StringBuilder text = new StringBuilder();
		ListAdapter adapter = list.getAdapter();
		// Each row view is built fresh from the adapter instead of being read from the ListView's
		// children, so rows outside the laid-out area are included too. A null adapter yields an
		// empty string.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			text.append(screenText(adapter.getView(i, null, list)));
		}
		return text.toString();
	}

	/**
	 * Depth-first search, children in order, for the first TextView whose whole text equals the
	 * given string. It returns null when none matches, so a caller that clicks the result fails
	 * with a NullPointerException.
	 */
	private static View find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), text);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/**
	 * Writes an 8×8 PNG of zero-valued pixels, creating parent folders first. It serves both as
	 * the album's picked file and as the crop output the form reads back.
	 */
	private static File png(File file) throws Exception {
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	/** Fills the release form except packaging: type through TagsSelectActivity, area through its dialog, one album picture. */
	private ReleaseGoodsStoreActivity fill(ActivityController<ReleaseGoodsStoreActivity> c, String phone, String brand, String model) throws Exception {
		// The form was set up by the caller; its profile and type list may still be loading, which
		// the waits below cover.
		final ReleaseGoodsStoreActivity r = c.get();
		final EditText phoneET = (EditText) r.findViewById(R.id.et_input_phone);
		waitUntil(() -> phone.equals(phoneET.getText().toString())); // the profile has answered
		((EditText) r.findViewById(R.id.et_releaseGoods_brand)).setText(brand);
		((EditText) r.findViewById(R.id.et_releaseGoods_productModel)).setText(model);
		((EditText) r.findViewById(R.id.et_releaseGoods_price)).setText("35");
		((EditText) r.findViewById(R.id.et_releaseGoods_count)).setText("100");
		((EditText) r.findViewById(R.id.et_releaseGoods_productDesc)).setText(model + "库存充足");
		waitUntil(() -> r.productTypeLists != null); // the type list has answered
		r.findViewById(R.id.ll_releaseGoods_productType).performClick();
		// The type row starts TagsSelectActivity. The test builds that screen from the started
		// intent, taps list position 2 and confirms with tv_right.
		TagsSelectActivity tags = Robolectric.buildActivity(TagsSelectActivity.class, nextStarted(r, TagsSelectActivity.class)).setup().get();
		((ListView) tags.findViewById(R.id.lv_tagsSelect_contentList)).performItemClick(null, 2, 0);
		tags.findViewById(R.id.tv_right).performClick();
		// The pause and resume cycle stands in for returning from TagsSelectActivity; it is how
		// the type picked there reaches the form.
		c.pause().resume();
		r.findViewById(R.id.tv_releaseGoods_address).performClick();
		// The area dialog is confirmed as soon as it opens, with no wheel turned.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();

		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		// Calls the album callback directly once both permissions are granted, bypassing the
		// picture-source dialog that the cover grid would open.
		r.albumPermissionSuccess();
		Intent album = nextStarted(r, com.welvatro.zczj.integration.select_img.AlbumActivity.class);
		File picked = png(new File(app.getCacheDir(), "album/" + model + ".png"));
		// Delivers one picked path under the "images" extra, the form the album screen's result
		// takes.
		shadowOf(r).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(picked.getPath()))));
		Intent crop = shadowOf(r).getNextStartedActivity(); // the crop app writes its result where asked
		// The form names its crop output as a Uri in EXTRA_OUTPUT. A PNG is written at that path
		// before the crop result arrives, so the form finds a file there.
		png(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(r).receiveResult(crop, Activity.RESULT_OK, new Intent());
		final GridView cover = (GridView) r.findViewById(R.id.igv_releaseGoods_coverPhoto);
		// A cover count of 2 is taken as the cropped picture having been added to the grid.
		waitUntil(() -> cover.getAdapter().getCount() == 2);
		return r;
	}

	@Test
	public void publishingFromTheListAsksForLoginThenStoresTheItemWithItsPicture() throws Exception {
		String phone = "13911180001", user = register(phone, "发布现货轴承行");
		GoodsStoreActivity list = start(GoodsStoreActivity.class);
		// No user is saved, so tapping release on the list starts LoginActivity first.
		list.findViewById(R.id.iv_goodsStore_release).performClick();
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(list, LoginActivity.class)).setup().get();
		((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
		((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		// LoginActivity finishes after a successful login. Only then is the next intent the list
		// started read, and it is expected to be the release form.
		waitUntil(login::isFinishing);

		ActivityController<ReleaseGoodsStoreActivity> c = Robolectric.buildActivity(ReleaseGoodsStoreActivity.class,
				nextStarted(list, ReleaseGoodsStoreActivity.class)).setup();
		final ReleaseGoodsStoreActivity release = fill(c, phone, "SKF", "6205-PB8");
		((GridView) release.findViewById(R.id.gv_releaseGoodsStore_packaging)).performItemClick(null, 1, 0);
		release.findViewById(R.id.btn_releaseGoods_submit).performClick();
		waitUntil(release::isFinishing);
		assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());

		JSONObject row = mine(user).getJSONArray("xianhuo_arr").getJSONObject(0);
		// Expected fields in order: model as title and as model, brand, the type from tags
		// position 2, the packing from cell 1, price 35, count 100, area HEBEI. The contact name
		// and phone come from the registered shop, followed by the description typed into the
		// form.
		assertEquals("6205-PB8 6205-PB8 SKF 调心球轴承 筒装 35 100 " + HEBEI + " 李四 " + phone + " 6205-PB8库存充足",
				String.join(" ", row.getString("xianhuo_title"), row.getString("xianhuo_xinghao"), row.getString("xianhuo_pinpai"),
						row.getString("xianhuo_leixing"), row.getString("xianhuo_baozhuang"), row.getString("xianhuo_danjia"),
						row.getString("xianhuo_shuliang"), row.getString("address"), row.getString("lianxi_person"),
						row.getString("lianxi_phone"), row.getString("xianhuo_content")));
		assertEquals(1, row.getJSONArray("xianhuo_image").length());
		// Exactly one picture was stored, and fetching its URL answers 200, so the upload reached
		// the server.
		HttpURLConnection picture = (HttpURLConnection) new URL(row.getJSONArray("xianhuo_image").getString(0)).openConnection();
		assertEquals(200, picture.getResponseCode());
	}

	@Test
	public void picturePermissionsPackagingAndTheTypeRowAreCheckedBeforePublishing() throws Exception {
		String phone = "13911180006", user = register(phone, "漏选包装轴承行");
		logIn(user, phone);
		MineGoodsStoreActivity mine = start(MineGoodsStoreActivity.class);
		mine.findViewById(R.id.iv_mineGoodsStore_release).performClick();
		ActivityController<ReleaseGoodsStoreActivity> c = Robolectric.buildActivity(ReleaseGoodsStoreActivity.class,
				nextStarted(mine, ReleaseGoodsStoreActivity.class)).setup();
		GridView cover = (GridView) c.get().findViewById(R.id.igv_releaseGoods_coverPhoto);
		// Each entry gives the dialog's text for the source, the permission granted and the one
		// denied. Camera leaves storage denied, and the album leaves CAMERA denied. The check
		// after each tap shows that the request includes the denied one, so both sources ask for
		// both permissions.
		for (String[] source : new String[][]{{"相机", Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
				{"从手机相册选择", Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}}) {
			shadowOf(app).denyPermissions(source[2]);
			shadowOf(app).grantPermissions(source[1]);
			// Tapping the first cover cell's image opens the picture-source dialog.
			cover.getAdapter().getView(0, null, cover).findViewById(R.id.iv_content).performClick();
			find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), source[0]).performClick();
			assertTrue(source[0], Arrays.asList(shadowOf(c.get()).getLastRequestedPermission().requestedPermissions).contains(source[2]));
		}

		// fill grants both permissions again, undoing the denials left by the loop.
		ReleaseGoodsStoreActivity release = fill(c, phone, "NSK", "NP8-1");
		// Submitting with every field but packaging shows the packaging toast, keeps the form open
		// and stores nothing: the server still counts 0 items.
		release.findViewById(R.id.btn_releaseGoods_submit).performClick();
		assertEquals("请选择包装！", ShadowToast.getTextOfLatestToast());
		assertFalse(release.isFinishing());
		assertEquals("0", mine(user).getString("totalCount"));

		offline(); // a form whose type list never comes: its type row opens nothing
		ReleaseGoodsStoreActivity early = start(ReleaseGoodsStoreActivity.class);
		shadowOf(early).clearNextStartedActivities(); // the permission requests above
		early.findViewById(R.id.ll_releaseGoods_productType).performClick();
		assertNull(shadowOf(early).getNextStartedActivity());
	}

	@Test
	public void theDrawerFiltersByBrandTypePriceRangePackagingAndAreaAndResetBringsAllBack() throws Exception {
		String user = register("13911180002", "筛选现货轴承行");
		// Six items, each differing from FLT8-A in one field: B in brand, C in type, D in packing,
		// E in price (500, outside 10–100), F in area. With all filters set, only A should remain.
		stock(user, "FLT8-A", "滤测牌", "深沟球轴承", "筒装", "50", HEBEI, "");
		stock(user, "FLT8-B", "NSK", "深沟球轴承", "筒装", "50", HEBEI, "");
		stock(user, "FLT8-C", "滤测牌", "调心球轴承", "筒装", "50", HEBEI, "");
		stock(user, "FLT8-D", "滤测牌", "深沟球轴承", "单盒", "50", HEBEI, "");
		stock(user, "FLT8-E", "滤测牌", "深沟球轴承", "筒装", "500", HEBEI, "");
		stock(user, "FLT8-F", "滤测牌", "深沟球轴承", "筒装", "50", "山东省,聊城市", "");
		final GoodsStoreActivity list = start(GoodsStoreActivity.class);
		final ListView rows = (ListView) list.findViewById(R.id.xlv_goodsStore_list);
		waitUntil(() -> rows(rows).contains("FLT8-A") && MyConstants.hotBrandLists != null); // both of this screen's answers

		list.findViewById(R.id.iv_productCenterFilter).performClick();
		View drawer = list.findViewById(R.id.fl_goodsStoreFilter_slideRightContent);
		// The brand, and the packing below, are picked by tapping the tag whose text matches
		// exactly.
		find(drawer, "滤测牌").performClick();
		find(drawer, "筒装").performClick();
		ListView types = (ListView) drawer.findViewById(R.id.xlv_slide_productType);
		int type = 0;
		// The type list's order is not fixed here, so the row whose shown text is the wanted type
		// is found by scanning.
		while (!"深沟球轴承".equals(screenText(types.getAdapter().getView(type, null, types)).trim())) {
			type++;
		}
		types.performItemClick(null, type, 0);
		((EditText) drawer.findViewById(R.id.et_goodsStore_slide_minPrice)).setText("10");
		((EditText) drawer.findViewById(R.id.et_goodsStore_slide_maxPrice)).setText("100");
		ExpandableListView area = (ExpandableListView) drawer.findViewById(R.id.elv_area_slide_area);
		// An ExpandableListView numbers groups and children in one flat list. With only group p
		// expanded, its children sit at p+1, p+2, and so on, so child c is at p + 1 + c. The click
		// uses the province's index in R.array.province as p and the city's index in R.array.hebei
		// as c.
		int province = Arrays.asList(app.getResources().getStringArray(R.array.province)).indexOf("河北省");
		area.expandGroup(province);
		area.performItemClick(null, province + 1 + Arrays.asList(app.getResources().getStringArray(R.array.hebei)).indexOf("石家庄市"), 0);
		drawer.findViewById(R.id.tv_goodsCenter_slide_confirm).performClick();
		// B vanishing means the filtered answer has replaced the list; the full check follows.
		waitUntil(() -> !rows(rows).contains("FLT8-B"));
		String shown = rows(rows);
		// (?s) lets .* cross the line breaks screenText places between texts, and [C-F] covers the
		// other four items.
		assertTrue(shown, shown.contains("FLT8-A") && !shown.matches("(?s).*FLT8-[C-F].*"));

		drawer.findViewById(R.id.tv_goodsCenter_slide_reset).performClick();
		drawer.findViewById(R.id.tv_goodsCenter_slide_confirm).performClick();
		// Reset followed by confirm clears every filter, so F, dropped only by area, returns.
		waitUntil(() -> rows(rows).contains("FLT8-F"));

		MyConstants.hotBrandLists = new ArrayList<>(); // as an answer with no hot brands leaves it
		list.findViewById(R.id.iv_productCenterFilter).performClick();
		find(drawer, "滤测牌").performClick(); // the tags shown stay and can be picked
		// The tap is recorded in the static CustomHotBrandView.hotBrandStr, the field setUp
		// clears.
		assertEquals("滤测牌", CustomHotBrandView.hotBrandStr);
	}

	/** A load-more that cannot reach the server keeps the 12 rows shown; the next one brings the 13th, the given one. */
	private static void lostPageLoadsAgain(ViewGroup layout, ListView rows, String thirteenth) throws Exception {
		offline();
		// A negative drag is the load-more gesture. With the server unreachable, it adds no row,
		// and the count stays at the first page's 12.
		pullAndWait(layout, -600);
		assertEquals(12, rows.getAdapter().getCount());
		backend();
		// Back online, the next load-more is started without waiting for the spinner. The wait for
		// the thirteenth row shows that the failed page was asked for again rather than skipped.
		pull(layout, -600);
		waitUntil(() -> rows(rows).contains(thirteenth));
		// Exactly 13 rows shows the retried page was not appended twice.
		assertEquals(13, rows.getAdapter().getCount());
	}

	/** A refresh the server refuses, with a tap while it loads, then one that cannot reach the server: each ends its spinner. */
	private static void refusedThenLost(ViewGroup layout, Runnable tap) throws Exception {
		refusing();
		// A positive drag refreshes, and the server refuses it. tap runs while that refresh is
		// still in flight.
		pull(layout, 600);
		tap.run();
		waitUntil(() -> !spinning(layout));
		offline();
		// Then a refresh with no server at all. backend() afterwards lets later steps reach the
		// server again.
		pullAndWait(layout, 600);
		backend();
	}

	@Test
	public void searchingByModelAndLoadingMoreShowsEachItemOnce() throws Exception {
		String user = register("13911180007", "翻页现货轴承行");
		// Thirteen items match "PG8-". XX8-PG contains PG but not that prefix, so the search must
		// leave it out. Newest first, the first page of 12 runs from PG8-13 down to PG8-02,
		// leaving PG8-01 for the second page.
		for (int i = 1; i <= 13; i++) {
			stock(user, String.format("PG8-%02d", i), "FAG", "深沟球轴承", "单盒", "9", HEBEI, "");
		}
		stock(user, "XX8-PG", "FAG", "深沟球轴承", "单盒", "9", HEBEI, "");
		GoodsStoreActivity list = start(GoodsStoreActivity.class);
		final ListView rows = (ListView) list.findViewById(R.id.xlv_goodsStore_list);
		EditText search = (EditText) list.findViewById(R.id.tv_productCenter_search);
		waitUntil(() -> rows.getAdapter() != null); // the list the screen loads on opening
		search.setText("PG8-");
		// The keyboard's search action starts the search with the typed text.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitUntil(() -> rows(rows).contains("PG8-13") && !rows(rows).contains("XX8-PG"));
		assertEquals(12, rows.getAdapter().getCount());
		ViewGroup layout = (ViewGroup) list.findViewById(R.id.rll_goodsStore_refresh);
		lostPageLoadsAgain(layout, rows, "PG8-01");
		refusedThenLost(layout, () -> rows.performItemClick(null, 0, 0));
		// The row tapped during the refused refresh started no activity.
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aRowOpensTheItemWithItsFieldsShopAndEditForItsOwner() throws Exception {
		String phone = "13911180003", user = register(phone, "详情现货轴承行");
		// A picture the backend itself serves under /files, so the details screen can fetch it.
		String picture = backend().url() + "/files/ad1.png";
		// DT8-2 shares its type with DT8-1. The search by the exact model DT8-1 must still narrow
		// the list to one row, which the count in the wait checks.
		stock(user, "DT8-2", "FAG", "圆柱滚子轴承", "单盒", "40", HEBEI, picture);
		String id = stock(user, "DT8-1", "FAG", "圆柱滚子轴承", "蓝捆", "42", HEBEI, picture);
		logIn(user, phone);
		GoodsStoreActivity list = start(GoodsStoreActivity.class);
		final ListView rows = (ListView) list.findViewById(R.id.xlv_goodsStore_list);
		EditText search = (EditText) list.findViewById(R.id.tv_productCenter_search);
		waitUntil(() -> rows.getAdapter() != null);
		search.setText("DT8-1");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitUntil(() -> rows(rows).contains("DT8-1") && rows.getAdapter().getCount() == 1);
		rows.performItemClick(null, 0, 0);

		final GoodsStoreDetailsActivity details = Robolectric.buildActivity(GoodsStoreDetailsActivity.class,
				nextStarted(list, GoodsStoreDetailsActivity.class)).setup().get();
		waitUntil(() -> screenText(details.getWindow().getDecorView()).contains("DT8-1现货"));
		assertEquals(0, scrolled(details, R.id.gv_goods_details_productImg));
		String shown = screenText(details.getWindow().getDecorView());
		// The price is shown as ￥ + price + 元/套. The shop's name, contact and phone, the
		// similar-items heading and the edit button follow. The edit button appears here with the
		// item's owner logged in.
		for (String field : new String[]{"DT8-1", "￥42元/套", "FAG", "蓝捆", "圆柱滚子轴承", HEBEI, "详情现货轴承行", "李四", phone, "同类推荐", "编辑"}) {
			assertTrue(field + " in " + shown, shown.contains(field));
		}
		details.findViewById(R.id.tv_right).performClick();
		// Edit passes the item id under goodsStoreInfoId, and the shop row passes the owner's user
		// id under "id".
		assertEquals(id, nextStarted(details, ReleaseGoodsStoreActivity.class).getStringExtra("goodsStoreInfoId"));
		details.findViewById(R.id.ll_goodsStoreDetails_shopInfo).performClick();
		assertEquals(user, nextStarted(details, MerchantDetailsActivity.class).getStringExtra("id"));
	}

	@Test
	public void myRowOpensTheItemForEditingAndMyListShowsTheChange() throws Exception {
		final String phone = "13911180004", user = register(phone, "修改现货轴承行");
		String picture = backend().url() + "/files/ad2.png";
		String id = stock(user, "ED8-1", "SKF", "深沟球轴承", "单盒", "30", HEBEI, picture);
		logIn(user, phone);
		ActivityController<MineGoodsStoreActivity> mc = Robolectric.buildActivity(MineGoodsStoreActivity.class,
				new Intent(app, MineGoodsStoreActivity.class)).setup();
		final ListView rows = (ListView) mc.get().findViewById(R.id.xlv_mineGoodsStore_list);
		waitUntil(() -> rows(rows).contains("ED8-1"));
		// In the owner's own list, a row opens the release form in edit mode.
		rows.performItemClick(null, 0, 0);

		final ReleaseGoodsStoreActivity edit = Robolectric.buildActivity(ReleaseGoodsStoreActivity.class,
				nextStarted(mc.get(), ReleaseGoodsStoreActivity.class)).setup().get();
		final EditText price = (EditText) edit.findViewById(R.id.et_releaseGoods_price);
		// Three signs that the edit form has finished loading: the price filled from the stored
		// 30, the code row not visible and the profile phone loaded. Changing fields before then
		// could be overwritten by those loads.
		waitUntil(() -> "30".equals(price.getText().toString()) && edit.findViewById(R.id.ll_codePart).getVisibility() != View.VISIBLE
				&& phone.equals(((EditText) edit.findViewById(R.id.et_input_phone)).getText().toString()));
		price.setText("88");
		((GridView) edit.findViewById(R.id.gv_releaseGoodsStore_packaging)).performItemClick(null, 3, 0);
		refusing(); // the update is refused: the form stays for another try
		edit.findViewById(R.id.btn_releaseGoods_submit).performClick();
		// A refused update shows the failure toast and leaves the form open, so the same form
		// submits again once the backend answers.
		waitUntil(() -> "发布现货信息失败！".equals(ShadowToast.getTextOfLatestToast()));
		backend();
		edit.findViewById(R.id.btn_releaseGoods_submit).performClick();
		waitUntil(edit::isFinishing);

		JSONObject stored = post("xianhuo_details", "id", id).getJSONArray("details").getJSONObject(0);
		// The new price and the packing from cell 3 were saved. The brand and the single original
		// picture URL are kept, so an edit that picks no new picture leaves the stored one.
		assertEquals("88 蓝捆 SKF 1 " + picture, stored.getString("xianhuo_danjia") + " " + stored.getString("xianhuo_baozhuang") + " "
				+ stored.getString("xianhuo_pinpai") + " " + stored.getJSONArray("xianhuo_image").length() + " " + stored.getJSONArray("xianhuo_image").getString(0));
		// Resuming the list, as after returning from the form, makes it show the new price in its
		// row format.
		mc.pause().resume();
		waitUntil(() -> rows(rows).contains("88元/件"));
	}

	@Test
	public void myListLoadsEachItemOnceAfterAFailedPageDeletesTheChosenOneAndOutlivesFailedRefreshes() throws Exception {
		String phone = "13911180005", user = register(phone, "删除现货轴承行");
		// Thirteen items, newest first: the first page holds MY8-13 to MY8-02 and the second
		// MY8-01.
		for (int i = 1; i <= 13; i++) {
			stock(user, String.format("MY8-%02d", i), "NSK", "深沟球轴承", "单盒", "9", HEBEI, "");
		}
		logIn(user, phone);
		MineGoodsStoreActivity mine = start(MineGoodsStoreActivity.class);
		final ListView rows = (ListView) mine.findViewById(R.id.xlv_mineGoodsStore_list);
		waitUntil(() -> rows(rows).contains("MY8-13"));
		ViewGroup layout = (ViewGroup) mine.findViewById(R.id.rll_mineGoodsStore_refresh);
		lostPageLoadsAgain(layout, rows, "MY8-01");

		// tv_right puts the list into selection mode. Row 0, the newest item MY8-13, is then
		// chosen and deleted.
		mine.findViewById(R.id.tv_right).performClick();
		rows.performItemClick(null, 0, 0);
		mine.findViewById(R.id.ll_delete).performClick();
		waitUntil(() -> "删除信息成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(rows(rows).contains("MY8-13"));
		JSONObject left = mine(user);
		// The server now has 12 items and none of them is MY8-13.
		assertEquals("12", left.getString("totalCount"));
		assertFalse(left.toString().contains("MY8-13"));

		rows.performItemClick(null, 0, 0); // MY8-12 chosen, then all, then MY8-12 taken out again: it stays
		mine.findViewById(R.id.ll_select_all).performClick();
		rows.performItemClick(null, 0, 0);
		mine.findViewById(R.id.ll_delete).performClick();
		// Eleven items, MY8-11 down to MY8-01, are deleted. MY8-12 remains, so the server counts
		// 1.
		waitUntil(() -> !rows(rows).contains("MY8-11"));
		assertTrue(rows(rows).contains("MY8-12"));
		assertEquals("1", mine(user).getString("totalCount"));
		// The taps toggle select-all and leave selection mode while the refused refresh is
		// loading. The spinner must still end for both refreshes.
		refusedThenLost(layout, () -> { // still in edit mode
			mine.findViewById(R.id.ll_select_all).performClick();
			mine.findViewById(R.id.tv_right).performClick();
		});
	}
}
