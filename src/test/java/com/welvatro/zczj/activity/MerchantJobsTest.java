/*
 * Robolectric tests that drive the merchant screens against the test backend. Shops and listings
 * are posted through post, then the 商家 tab of MainActivity, MerchantDetailsActivity,
 * ProductSearchActivity, CompanyIntroActivity and EnterpriseDynamicActivity are built and checked
 * by the text their lists draw. The helpers work together as follows: rows and pick read or tap
 * adapter rows by their drawn text, merchants and visit open a screen and wait for its first
 * answer, and pullUp and pullUpShop replay an upward drag to ask for a next page. Between steps,
 * offline, refusing and backend switch how requests are answered, and each check is polled with
 * waitUntil rather than read once.
 */
package com.welvatro.zczj.activity;

import static com.welvatro.zczj.support.TestSupport.backend;
import static com.welvatro.zczj.support.TestSupport.follow;
import static com.welvatro.zczj.support.TestSupport.nextStarted;
import static com.welvatro.zczj.support.TestSupport.offline;
import static com.welvatro.zczj.support.TestSupport.post;
import static com.welvatro.zczj.support.TestSupport.pullAndWait;
import static com.welvatro.zczj.support.TestSupport.refusing;
import static com.welvatro.zczj.support.TestSupport.screenText;
import static com.welvatro.zczj.support.TestSupport.spinning;
import static com.welvatro.zczj.support.TestSupport.text;
import static com.welvatro.zczj.support.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;

import com.welvatro.zczj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Merchants: find shops on the 商家 tab, visit one (首页/产品/现货 tabs), search inside it, its profile and its news. */
@RunWith(RobolectricTestRunner.class)
public class MerchantJobsTest {

	/**
	 * Ids of the two shared shops and of one product and one stock listing of maker; static, so
	 * they outlive a single test instance and setUp can post the shared data just once.
	 */
	private static String maker, trader, makerProduct, makerStock;

	@Before
	public void setUp() throws Exception {
		// The same call the tests use to undo offline and refusing, made first so the posts below
		// are answered normally.
		backend();
		// maker doubles as the flag: while it is null none of the shared records exist yet; once
		// it is set, later tests reuse them instead of posting duplicates with the same phone
		// numbers.
		if (maker == null) {
			maker = shop("13911190001", "精工轴承MC9", "1", "山东省,聊城市,烟店镇轴承路9号");
			trader = shop("13911190002", "石门轴承MC9", "2", "河北省,石家庄市,中山路9号");
			makerProduct = publish("product", maker, "精工圆锥", "MC9-30205", "圆锥滚子轴承");
			publish("product", maker, "精工深沟", "MC9-6206", "深沟球轴承");
			makerStock = publish("xianhuo", maker, "精工现货", "MC9-6205", "深沟球轴承");
			publish("product", trader, "石门圆柱", "MC9-NU205", "圆柱滚子轴承");
			publish("xianhuo", trader, "石门现货", "MC9-22205", "调心滚子轴承");
		}
	}

	/**
	 * Registers a shop with a fixed password and returns the new user_id; the contact person is 刘
	 * followed by the type, so type "1" gives 刘1, which the header test looks for.
	 */
	private static String shop(String phone, String name, String type, String address) throws Exception {
		return post("user_insert", "phone", phone, "password", "123456", "shop_name", name, "shop_type", type,
				"shop_address", address, "lianxi_person", "刘" + type).getString("user_id");
	}

	private static String publish(String table, String owner, String title, String model, String type) throws Exception {
		// Every column except user_id and address carries the table name as prefix, so table
		// "xianhuo" posts xianhuo_title and xianhuo_xinghao; brand, price, quantity and image are
		// the same for every listing, and the new row's id is returned.
		String p = table + "_";
		return post(table + "_insert", "user_id", owner, p + "title", title, p + "xinghao", model, p + "pinpai", "哈轴", p + "leixing", type,
				p + "danjia", "20", p + "shuliang", "10", "address", "山东省,聊城市", p + "image", backend().url() + "/files/ad1.png").getString("id");
	}

	/** What every row of a list or grid shows, as its adapter draws it. */
	private static String rows(Activity a, int id) {
		AdapterView<?> list = (AdapterView<?>) a.findViewById(id);
		StringBuilder s = new StringBuilder();
		// A missing adapter ends the loop at once, so a list that has not loaded yet reads as the
		// empty string and no pattern with a row in it matches.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// Each row is drawn afresh with no recycled view and closed with '|', so a two-row
			// list reads as "row0|row1|" and the tests' patterns use [^|]* to stay inside one row.
			s.append(screenText(list.getAdapter().getView(i, null, list))).append('|');
		}
		return s.toString();
	}

	/** Taps the row of the latest popup's list that shows the given text. */
	private static void pick(int listId, String item) {
		// Reads from the popup window opened last, so the caller must have tapped the filter that
		// opens it just before.
		AdapterView<?> list = (AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(listId);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Matches the start of a row's text, so an item also finds a row that shows more after
			// it; the first such row wins.
			if (screenText(list.getAdapter().getView(i, null, list)).startsWith(item)) {
				// Position and id are both i; the view is null because only the list's item
				// listener is reached.
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + item);
	}

	/** The 商家 tab of the main screen, once its first list has come, searched for a keyword. */
	private static MainActivity merchants(String keyword) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Switches MainActivity to the merchant tab; idling the main looper runs what the tap
		// posted before the list is looked up.
		main.findViewById(R.id.tv_supply).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AdapterView<?> list = (AdapterView<?>) main.findViewById(R.id.xlv_merchant_list);
		// The keyword is typed only once an adapter is set, so the search replaces a finished
		// first load; callers still wait for the filtered rows themselves.
		waitUntil(() -> list.getAdapter() != null);
		EditText search = (EditText) main.findViewById(R.id.edt_merchant_search);
		search.setText(keyword);
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		return main;
	}

	/** A shop's screen as a row of the 商家 tab opens it, once its details have come. */
	private static MerchantDetailsActivity visit(String shopId, String name) throws Exception {
		// The shop is chosen only by the "id" extra, the same extra a merchant row puts on the
		// intent it starts, as the first test checks.
		MerchantDetailsActivity shop = Robolectric.buildActivity(MerchantDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MerchantDetailsActivity.class).putExtra("id", shopId)).setup().get();
		// Polls until the shop name is on screen, meaning the details request has been answered
		// and drawn.
		waitUntil(() -> text(shop).contains(name));
		return shop;
	}

	@Test
	public void theMerchantsTabFindsShopsByKeywordAreaAndTypeAndARowOpensTheShop() throws Exception {
		// Only the two shared shops published models beginning with MC9-, and the pattern demands
		// exactly those two rows, trader's first.
		MainActivity main = merchants("MC9-");
		waitUntil(() -> rows(main, R.id.xlv_merchant_list).matches("石门轴承MC9[^|]*\\|精工轴承MC9[^|]*\\|"));

		// The area filter opens a province list and then a city list in popups; picking 山东省 then
		// 聊城市 leaves only maker, whose address is in that city.
		main.findViewById(R.id.ll_merchantList_areaPart).performClick();
		pick(R.id.lv_popupWindow_shopAreaFilter_province, "山东省");
		pick(R.id.lv_popupWindow_shopAreaFilter_city, "聊城市");
		// A maker row shows its name, the types of its listings joined by a comma, and the brand,
		// each ending in a newline.
		waitUntil(() -> rows(main, R.id.xlv_merchant_list).matches("精工轴承MC9\n深沟球轴承,圆锥滚子轴承\n哈轴\n\\|"));
		main.findViewById(R.id.ll_merchantList_areaPart).performClick();
		// Choosing 全部地区 at the province step, with no city pick, clears the area filter and brings
		// both shops back.
		pick(R.id.lv_popupWindow_shopAreaFilter_province, "全部地区");
		waitUntil(() -> rows(main, R.id.xlv_merchant_list).matches("石门轴承MC9[^|]*\\|精工轴承MC9[^|]*\\|"));
		main.findViewById(R.id.ll_merchantList_productTypePart).performClick();
		// Only trader published a 圆柱滚子轴承 listing (MC9-NU205), so one row remains.
		pick(R.id.lv_customText_content, "圆柱滚子轴承");
		waitUntil(() -> rows(main, R.id.xlv_merchant_list).matches("石门轴承MC9[^|]*\\|"));

		main.findViewById(R.id.ll_merchantList_orderPart).performClick();
		// This order choice swaps the list for gv_merchant_grid; the type filter chosen before
		// still holds, so the grid shows trader alone.
		pick(R.id.lv_customText_content, "表格排序");
		waitUntil(() -> rows(main, R.id.gv_merchant_grid).matches("石门轴承MC9[^|]*\\|"));
		((AdapterView<?>) main.findViewById(R.id.gv_merchant_grid)).performItemClick(null, 0, 0);
		// Tapping the one grid cell starts MerchantDetailsActivity with trader's id as its "id"
		// extra.
		assertEquals(trader, follow(main, MerchantDetailsActivity.class).getIntent().getStringExtra("id"));
	}

	@Test
	public void theMerchantsListLoadsTheNextPageOnAPullUpUntilAllAreShown() throws Exception {
		// Thirteen shops, i from 10 to 22, so their phones run from 13911190010 to 13911190022,
		// apart from the other phones this class posts.
		for (int i = 10; i < 23; i++) {
			shop("139111900" + i, "翻页商行MC9P" + i, "2", "河北省,石家庄市,中山路" + i + "号");
		}
		MainActivity main = merchants("MC9P");
		AdapterView<?> list = (AdapterView<?>) main.findViewById(R.id.xlv_merchant_list);
		ViewGroup layout = (ViewGroup) main.findViewById(R.id.rll_merchant_list_refresh);
		// The first page holds 12 of the 13 shops, newest first, so it starts with MC9P22 and ends
		// with MC9P11.
		waitUntil(() -> list.getAdapter().getCount() == 12 && rows(main, R.id.xlv_merchant_list).startsWith("翻页商行MC9P22"));
		// with no network, refused, with no network again: the first page stays, once, and the next pull brings the second
		for (int failing = 0; failing < 3; failing++) {
			if (failing == 1) {
				refusing();
			} else {
				offline();
			}
			pullUp(main);
			waitUntil(() -> !spinning(layout));
			// Each failed pull keeps exactly the 12 rows already shown; a failure must neither
			// drop the page nor add rows.
			assertEquals(12, list.getAdapter().getCount());
		}
		backend();
		pullUp(main);
		waitUntil(() -> list.getAdapter().getCount() > 12);
		// The second page holds only MC9P10, appended after MC9P11, so the page that failed three
		// times was asked for again rather than skipped.
		assertTrue(rows(main, R.id.xlv_merchant_list).endsWith("|翻页商行MC9P11\n|翻页商行MC9P10\n|"));
		pullUp(main);
		// A pull with every shop shown brings this toast, and the count below stays at 12 + 1 =
		// 13.
		waitUntil(() -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(13, list.getAdapter().getCount());

		EditText search = (EditText) main.findViewById(R.id.edt_merchant_search);
		search.setText("MC9-NONE");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// A search with no match draws a single 无结果 row, and tapping that row starts nothing.
		waitUntil(() -> rows(main, R.id.xlv_merchant_list).startsWith("无结果"));
		list.performItemClick(null, 0, 0);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void aShopsProductsAndStockLoadTheirNextPageAfterAFailedOne() throws Exception {
		// Its own phone and shop, so its 13 listings per table do not mix with the shared shops'.
		String owner = shop("13911190040", "翻页店MD7", "1", "山东省,聊城市,烟店镇轴承路40号");
		for (int i = 0; i < 13; i++) {
			publish("product", owner, "翻页产品" + i, "MD7-" + i, "深沟球轴承");
			publish("xianhuo", owner, "翻页现货" + i, "MD7-" + i, "深沟球轴承");
		}
		MerchantDetailsActivity shop = visit(owner, "翻页店MD7");
		// Each pair is the tab to tap and the list that tab fills, products in a grid and stock in
		// a list; both runs take the same steps.
		for (int[] tab : new int[][]{{R.id.tv_merchantDetails_productType, R.id.gv_shopDetails_productCenterList},
				{R.id.tv_merchantDetails_goodsStore, R.id.xlv_shopDetails_goodsStorage_list}}) {
			shop.findViewById(tab[0]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			AdapterView<?> list = (AdapterView<?>) shop.findViewById(tab[1]);
			waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12);
			// Kept to tell the reloaded adapter from this one by identity.
			Object first = list.getAdapter();
			shop.findViewById(tab[0]).performClick(); // again: the first page anew, and a tap before it has come does nothing
			list.performItemClick(null, 0, 0);
			assertNull(shadowOf(shop).getNextStartedActivity());
			// The reload is done when a new adapter object is set, again with 12 rows rather than
			// 24, so the second tap replaced the first page instead of appending to it.
			waitUntil(() -> list.getAdapter() != first && list.getAdapter().getCount() == 12);
			// A refused pull and a lost one must each leave the next page still to fetch, so the
			// third pull, with the backend back, reaches 13 rows.
			refusing();
			pullUpShop(shop);
			offline();
			pullUpShop(shop);
			backend();
			pullUpShop(shop);
			waitUntil(() -> list.getAdapter().getCount() == 13);
		}
	}

	@Test
	public void aShopShowsItsHeaderLatestProductsItsOwnProductsAndStockAndItsCategories() throws Exception {
		MerchantDetailsActivity shop = visit(maker, "精工轴承MC9");
		// The first page shows the latest products, the later-published 精工深沟 ahead of 精工圆锥; the
		// stock listing is not among them.
		waitUntil(() -> rows(shop, R.id.gv_shopDetails_firstPageList).matches("精工深沟[^|]*\\|精工圆锥[^|]*\\|"));
		String s = text(shop);
		// Type "1" is shown as 生产商, and the contact and phone are the ones shop() posted.
		for (String shown : new String[]{"生产商", "刘1", "13911190001", "山东省,聊城市,烟店镇轴承路9号"}) {
			assertTrue(shown + " in " + s, s.contains(shown));
		}
		assertEquals(View.GONE, shop.findViewById(R.id.iv_merchantDetails_rz).getVisibility());

		shop.findViewById(R.id.tv_merchantDetails_productType).performClick();
		waitUntil(() -> rows(shop, R.id.gv_shopDetails_productCenterList).matches("精工深沟[^|]*\\|精工圆锥[^|]*\\|"));
		shop.findViewById(R.id.tv_merchantDetails_goodsStore).performClick();
		waitUntil(() -> rows(shop, R.id.xlv_shopDetails_goodsStorage_list).matches("[^|]*精工现货[^|]*\\|"));
		((AdapterView<?>) shop.findViewById(R.id.xlv_shopDetails_goodsStorage_list)).performItemClick(null, 0, 0);
		assertEquals(makerStock, shadowOf(shop).getNextStartedActivity().getStringExtra("id"));

		shop.findViewById(R.id.tv_merchantDetails_allCategory).performClick();
		AdapterView<?> categories = (AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.lv_customText_content);
		// Two rows: the maker's listings carry two distinct types, 深沟球轴承 on two of them and 圆锥滚子轴承
		// on one.
		assertEquals(2, categories.getAdapter().getCount());
		assertEquals("圆锥滚子轴承\n", screenText(categories.getAdapter().getView(1, null, categories)));
		// Row 0's view is passed back as the recycled view for position 1; the adapter must redraw
		// it rather than keep row 0's text.
		View first = categories.getAdapter().getView(0, null, categories);
		assertEquals("圆锥滚子轴承\n", screenText(categories.getAdapter().getView(1, first, categories))); // the first row, handed back as the list scrolls
	}

	@Test
	public void theSearchInsideAShopFindsOnlyThatShopsProductsByModel() throws Exception {
		MerchantDetailsActivity shop = visit(maker, "精工轴承MC9");
		((EditText) shop.findViewById(R.id.et_titlebar_search_input)).setText("MC9");
		shop.findViewById(R.id.iv_titlebar_search).performClick();
		ProductSearchActivity search = follow(shop, ProductSearchActivity.class);
		// Although trader's MC9-NU205 also contains MC9, only the maker's two products appear,
		// because the search keeps to the shop it was opened from.
		waitUntil(() -> rows(search, R.id.gv_productSearch_list).matches("精工深沟[^|]*\\|精工圆锥[^|]*\\|"));
		EditText box = (EditText) search.findViewById(R.id.et_productSearch_search_input);
		// A model fragment narrows the same search to MC9-30205 alone, whose cell opens
		// makerProduct.
		box.setText("30205");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitUntil(() -> rows(search, R.id.gv_productSearch_list).matches("精工圆锥[^|]*\\|"));
		((AdapterView<?>) search.findViewById(R.id.gv_productSearch_list)).performItemClick(null, 0, 0);
		assertEquals(makerProduct, shadowOf(search).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void theSearchInsideAShopAsksForAFailedPageAgainAndOutlivesRefusalsAndEmptyResults() throws Exception {
		String shop = shop("13911190004", "翻页轴承MC9", "1", "山东省,聊城市,烟店镇轴承路4号");
		// Published first, so it is the oldest of the 21 and the last to be listed.
		String oldest = publish("product", shop, "翻页产品0", "MC9S-0", "深沟球轴承");
		for (int i = 1; i < 21; i++) {
			publish("product", shop, "翻页产品" + i, "MC9S-" + i, "深沟球轴承");
		}
		MerchantDetailsActivity details = visit(shop, "翻页轴承MC9");
		details.findViewById(R.id.iv_titlebar_search).performClick();
		ProductSearchActivity search = follow(details, ProductSearchActivity.class);
		AdapterView<?> grid = (AdapterView<?>) search.findViewById(R.id.gv_productSearch_list);
		ViewGroup layout = (ViewGroup) search.findViewById(R.id.rl_productSearch_refresh);
		// 21 products, of which 20 make the first page.
		waitUntil(() -> grid.getCount() == 20);
		offline();
		// The offline pull fails, and the next one, with answers back, asks for that same page
		// again; the assertion below counts 20 + 1 = 21.
		pullAndWait(layout, -600);
		backend();
		pullAndWait(layout, -600);
		assertEquals(21, grid.getCount()); // the failed load-more added no cells
		// The last cell, at count minus one, is the oldest product, so the one added cell is the
		// second page's row.
		grid.performItemClick(null, grid.getCount() - 1, 0);
		assertEquals(oldest, nextStarted(search, ProductDetailsActivity.class).getStringExtra("id"));

		// Pulls the other way while requests are refused and then lost; the screen must still
		// serve the search that follows.
		refusing();
		pullAndWait(layout, 600);
		offline();
		pullAndWait(layout, 600);
		backend();
		EditText box = (EditText) search.findViewById(R.id.et_productSearch_search_input);
		// No model matches MC9S-99, and the empty result opens nothing when tapped.
		box.setText("MC9S-99");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitUntil(() -> text(search).contains("无结果"));
		grid.performItemClick(null, 0, 0);
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void aShopsProfileShowsItsDetailsAndLicenceAndItsNewsListsOnlyItsOwnNews() throws Exception {
		MerchantDetailsActivity shop = visit(maker, "精工轴承MC9");
		shop.findViewById(R.id.tv_merchantDetails_companyIntro).performClick();
		CompanyIntroActivity intro = follow(shop, CompanyIntroActivity.class);
		String s = text(intro);
		// Each value must appear somewhere in the screen's text; several of them are not among the
		// fields shop() posts.
		for (String shown : new String[]{"临清精工轴承有限公司", "生产商", "山东省,聊城市,烟店镇轴承路9号", "刘1", "13911190001", "哈轴",
				"深沟球轴承,圆锥滚子轴承", "800万元", "91371500000000003X", "刘精工", "2012-05-20\n", "2012-05-20至2042-05-19", "股份有限公司", "营业执照"}) {
			assertTrue(shown + " in " + s, s.contains(shown));
		}
		shop.findViewById(R.id.tv_merchantDetails_enterpriseDynamic).performClick();
		EnterpriseDynamicActivity news = follow(shop, EnterpriseDynamicActivity.class);
		// Exactly two rows, with 秋季订货会开幕 listed ahead of 新增圆锥滚子轴承生产线.
		waitUntil(() -> rows(news, R.id.xlv_senterprise_dynamic_list).matches("秋季订货会开幕\n[^|]*\\|新增圆锥滚子轴承生产线\n[^|]*\\|"));
	}

	@Test
	public void aRefusedThenLostNewsRefreshEndsItsSpinnerAndARefusedShopOpensNoProfile() throws Exception {
		MerchantDetailsActivity shop = visit(maker, "精工轴承MC9");
		shop.findViewById(R.id.tv_merchantDetails_enterpriseDynamic).performClick();
		EnterpriseDynamicActivity news = follow(shop, EnterpriseDynamicActivity.class);
		// Waits for the first answer before any pull, so the failures below hit a refresh and not
		// the first load.
		waitUntil(() -> rows(news, R.id.xlv_senterprise_dynamic_list).contains("秋季订货会开幕"));
		ViewGroup layout = (ViewGroup) news.findViewById(R.id.rfl_enterprise_dynamic_refresh);
		refusing();
		pullAndWait(layout, 600);
		offline();
		pullAndWait(layout, 600);

		refusing();
		// A second shop screen opened with the same intent while requests are refused, so its
		// details never arrive.
		MerchantDetailsActivity refused = Robolectric.buildActivity(MerchantDetailsActivity.class, shop.getIntent()).setup().get();
		// The dialog shown last, taken right after setup, is the loading dialog; the test goes on
		// once it closes.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitUntil(() -> !loading.isShowing());
		// Without details, the profile entry starts no activity.
		refused.findViewById(R.id.tv_merchantDetails_companyIntro).performClick();
		assertNull(shadowOf(refused).getNextStartedActivity());
	}

	@Test
	public void aShopThatPublishedNothingSaysSoWhenAskedForItsCategories() throws Exception {
		MerchantDetailsActivity shop = visit(shop("13911190003", "空店MC9", "2", "河北省,唐山市,新华道3号"), "空店MC9");
		// Type "2" is shown as 贸易商.
		assertTrue(text(shop).contains("贸易商"));
		shop.findViewById(R.id.tv_merchantDetails_allCategory).performClick();
		// A shop without categories gets a toast instead of the popup.
		assertEquals("暂无分类！", ShadowToast.getTextOfLatestToast());
		shop.findViewById(R.id.tv_merchantDetails_companyIntro).performClick();
		assertTrue(text(follow(shop, CompanyIntroActivity.class)).contains("暂未认证"));
	}

	/** A finger drawn upwards over a shop's screen, once it is scrolled to its end; waits until the answer has been handled. */
	private static void pullUpShop(MerchantDetailsActivity shop) throws Exception {
		// The refresh layout starts a load-more only once the scroll view is at its end.
		View scroll = shop.findViewById(R.id.sv_merchantDetails_scroll);
		// Scrolls far past the end and polls, because the content can grow while lists load; it is
		// done when no further downward scroll is possible.
		waitUntil(() -> {
			scroll.scrollTo(0, 100000);
			return !scroll.canScrollVertically(1);
		});
		View layout = shop.findViewById(R.id.prv_merchantDetails_refresh);
		long t = SystemClock.uptimeMillis();
		// Down at y 700, moves to 600 and 200, up at 200: a 500-pixel upward drag at x 10, with
		// every event using t as both down time and event time.
		for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 700}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}}) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
		}
		// Waits for the loading dialog to close, meaning the answer was handled; this needs some
		// dialog to have been shown already.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** A finger drawn upwards over a pull-to-refresh layout, once its list is drawn to the end. */
	private static void pullUp(Activity main) throws Exception {
		AdapterView<?> list = (AdapterView<?>) main.findViewById(R.id.xlv_merchant_list);
		View layout = main.findViewById(R.id.rll_merchant_list_refresh);
		// Selects the last row, then gives the looper 50 ms to lay it out, repeating until the
		// list can scroll no further down.
		waitUntil(() -> {
			list.setSelection(list.getAdapter().getCount() - 1);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return !list.canScrollVertically(1);
		});
		long t = SystemClock.uptimeMillis();
		// Down at 400, move and up at 100: a 300-pixel upward drag. Unlike pullUpShop it does not
		// wait, so callers wait on the spinner or the row count.
		for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
		}
	}
}
