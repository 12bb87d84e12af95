/*
 * Robolectric tests that drive the product screens against the test backend from TestSupport: home
 * search, sort and filter in the product centre, a product's details, publishing and editing
 * through the release screen, and the user's own products and categories. setUp builds a fresh
 * MainActivity for each test, which is both the search entry and the Intent context for screens
 * started directly. The first setUp of the run registers a seller and posts three products, and
 * later tests rely on them. Each test posts its own data, then drives views and waits with
 * waitUntil/waitFor for server answers. Helpers feed the release screen its pickers, album and
 * crop results.
 */
package com.welvatro.zczj.activity;

import static com.welvatro.zczj.support.TestSupport.backend;
import static com.welvatro.zczj.support.TestSupport.follow;
import static com.welvatro.zczj.support.TestSupport.followController;
import static com.welvatro.zczj.support.TestSupport.offline;
import static com.welvatro.zczj.support.TestSupport.post;
import static com.welvatro.zczj.support.TestSupport.read;
import static com.welvatro.zczj.support.TestSupport.refusing;
import static com.welvatro.zczj.support.TestSupport.screenText;
import static com.welvatro.zczj.support.TestSupport.scrolled;
import static com.welvatro.zczj.support.TestSupport.smsCode;
import static com.welvatro.zczj.support.TestSupport.spinning;
import static com.welvatro.zczj.support.TestSupport.text;
import static com.welvatro.zczj.support.TestSupport.type;
import static com.welvatro.zczj.support.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.utils.SharedPreferencesUtils;
import com.welvatro.zczj.view.CustomHotBrandView;
import com.welvatro.zczj.view.CustomProductTypeView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** Product centre: search, sort and filter, a product's details, publish and edit, my products, my categories. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

	/**
	 * Static because JUnit makes a new instance per test, so the seeded seller id and the id of
	 * the SKF product survive from the first setUp to every later test.
	 */
	private static String seller, second;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// Called before anything is posted; tests also call it again to get the server answering
		// normally after refusing() or offline().
		backend();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// These fields are static, so they would otherwise keep values set by an earlier test in
		// the same run.
		CustomHotBrandView.hotBrandStr = "";
		CustomProductTypeView.productTypeStr = "";
		// Seeded only while seller is null, that is once per run. The prices are 30, 10 and 20, so
		// low to high gives 乙, 丙, 甲. The areas differ by city and the brands differ (NSK, SKF,
		// FAG), which lets the centre test tell each sort and filter apart.
		if (seller == null) {
			seller = register("13911170001", "中心轴承甲");
			product(seller, "中心甲", "PC7-6205", "NSK", "深沟球轴承", "30", "河北省,石家庄市");
			second = product(seller, "中心乙", "PC7-6206", "SKF", "深沟球轴承", "10", "山东省,聊城市");
			product(seller, "中心丙", "PC7-NU205", "FAG", "圆柱滚子轴承", "20", "河北省,唐山市");
		}
	}

	/**
	 * Every account gets password "123456", which the publishing test types at login. The id the
	 * server returns is what login() stores.
	 */
	private static String register(String phone, String name) throws Exception {
		return post("user_insert", "phone", phone, "password", "123456", "shop_name", name, "shop_type", "2",
				"shop_address", "河北省,石家庄市,中山路1号", "lianxi_person", name).getString("user_id");
	}

	private static String product(String owner, String title, String model, String brand, String type, String price, String area) throws Exception {
		// Gives the product the backend's own picture, so list rows have a real image to load.
		return product(owner, title, model, brand, type, price, area, backend().url() + "/files/ad1.png");
	}

	private static String product(String owner, String title, String model, String brand, String type, String price, String area, String picture)
			throws Exception {
		// Quantity is always 100 and the contact phone is always the first seller's number,
		// whatever the owner. The description is the title plus "的说明", which the details test
		// waits for. An empty picture argument (as in the row-reuse test) posts a product without
		// pictures.
		return post("product_insert", "user_id", owner, "product_title", title, "product_xinghao", model, "product_pinpai", brand,
				"product_leixing", type, "product_danjia", price, "product_shuliang", "100", "address", area, "lianxi_phone", "13911170001",
				"product_content", title + "的说明", "product_image", picture).getString("id");
	}

	private <T extends Activity> T start(Class<T> screen) {
		// setup() runs create, start and resume, for screens a test opens without navigating to
		// them.
		return Robolectric.buildActivity(screen, new Intent(main, screen)).setup().get();
	}

	private ProductCenterActivity search(String words) {
		((TextView) main.findViewById(R.id.tv_search)).setText(words);
		main.findViewById(R.id.iv_mall_searchBtn).performClick();
		return follow(main, ProductCenterActivity.class);
	}

	private static void login(String userId) {
		// The user id is stored where the screens read it. An empty id counts as logged out: the
		// publishing test then gets the login screen.
		SharedPreferencesUtils.save(RuntimeEnvironment.getApplication(), MyConstants.SP_USERID, userId);
	}

	private static AdapterView<?> list(Activity a, int id) {
		return (AdapterView<?>) a.findViewById(id);
	}

	/**
	 * The release screen once its answers are in: the type list, the account (the phone filled and taken as the
	 * account's, so no code is asked) and, when it edits a product, the product (its title filled).
	 */
	private static ReleaseProductActivity ready(ReleaseProductActivity release) throws Exception {
		// Edit mode is read from the same "productInfoId" extra that my products passes when a
		// grid cell is tapped.
		boolean edit = release.getIntent().getStringExtra("productInfoId") != null;
		// Each condition is a separate answer arriving. The type list must be loaded, or the type
		// row opens nothing (see the offline part of the network test). The phone must be filled
		// and the code part hidden, which means the phone was taken as the account's. In edit mode
		// the title must be filled by the product's details.
		waitUntil(() -> release.productTypeLists != null
				&& ((TextView) release.findViewById(R.id.et_input_phone)).length() > 0
				&& release.findViewById(R.id.ll_codePart).getVisibility() != View.VISIBLE
				&& (!edit || ((TextView) release.findViewById(R.id.et_releaseProduct_title)).length() > 0));
		return release;
	}

	/** Fills every field the release screen asks for but the pictures (type and area through their pickers). */
	private static void fill(ActivityController<ReleaseProductActivity> ctl, String title, String model, String linkman) throws Exception {
		// ready comes first so the type picker has its list before the type row is tapped.
		ReleaseProductActivity release = ready(ctl.get());
		type(release, R.id.et_releaseProduct_title, title);
		type(release, R.id.et_releaseProduct_brand, "哈轴");
		type(release, R.id.et_releaseProduct_productModel, model);
		type(release, R.id.et_releaseProduct_price, "66");
		type(release, R.id.et_releaseProduct_count, "5");
		type(release, R.id.et_releaseProduct_linkman, linkman);
		type(release, R.id.et_releaseProduct_productDesc, title + "的说明");
		release.findViewById(R.id.ll_releaseProduct_productType).performClick();
		// The picker must finish after its right button. The release screen is then paused and
		// resumed, as it would be when the picker closes.
		ActivityController<TagsSelectActivity> tags = followController(release, TagsSelectActivity.class);
		choose(list(tags.get(), R.id.lv_tagsSelect_contentList), "调心球轴承");
		tags.get().findViewById(R.id.tv_right).performClick();
		assertTrue(tags.get().isFinishing());
		tags.destroy();
		ctl.pause().resume();
		// The area dialog is confirmed with its default selection, which the publishing test later
		// finds stored as "河北省,石家庄市".
		release.findViewById(R.id.tv_releaseProduct_address).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
	}

	/** Pictures as the album gives them back, then each through the crop screen (which writes where it is asked to). */
	private static void addPictures(ReleaseProductActivity release, int n) throws Exception {
		final AdapterView<?> covers = list(release, R.id.igv_releaseProduct_coverPhoto);
		// The expected row count is the current one plus n, capped at 3 below. Adding past that
		// cap makes the wait expect exactly 3.
		final int count = covers.getAdapter().getCount() + n;
		ArrayList<String> images = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			File picture = File.createTempFile("pic", ".png");
			// Each picture is one pixel wider than the last, so the files differ and the
			// publishing test can check that the two uploaded images are not the same bytes.
			ImageIO.write(new BufferedImage(16 + i, 12, BufferedImage.TYPE_INT_RGB), "png", picture);
			images.add(picture.getPath());
		}
		// Request code 2 is answered as the album would answer it, with the chosen paths in the
		// "images" extra. The screen then asks for crops with request code 3.
		shadowOf(release).callOnActivityResult(2, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", images));
		// Each crop request is served in turn, and requests with other codes are drained and
		// skipped. The input file is copied to the EXTRA_OUTPUT path and success is reported with
		// no data. The main looper is idled so the screen handles that crop before the next
		// request is read.
		for (ShadowActivity.IntentForResult crop; (crop = shadowOf(release).getNextStartedActivityForResult()) != null; ) {
			if (crop.requestCode != 3) {
				continue;
			}
			Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			Files.copy(new File(crop.intent.getData().getPath()).toPath(), new File(out.getPath()).toPath());
			shadowOf(release).callOnActivityResult(3, Activity.RESULT_OK, null);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// For example, with one cover already shown and n = 1, the wait is for 2 rows. With 3
		// shown, it stays at 3.
		waitUntil(() -> covers.getAdapter().getCount() == Math.min(count, 3));
	}

	private static void submit(ReleaseProductActivity release) throws Exception {
		// The screen finishes only on success, so waiting on isFinishing and then reading the
		// toast checks the published result, not just the tap.
		release.findViewById(R.id.btn_releaseProduct_submit).performClick();
		waitUntil(release::isFinishing);
		assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
	}

	/** Taps a row of the latest popup's list (by its id) that shows the given text. */
	private static void pick(int listId, String item) {
		// The latest popup window is searched by list id, because the area popup holds two lists,
		// province and city, and each needs its own pick.
		choose((AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(listId), item);
	}

	/**
	 * Rows are built with getView(i, null, list), so they need not be laid out on screen. A row
	 * matches when its text starts with the item. Position and id are both passed as i. When no
	 * row matches, AssertionError fails the test instead of letting it wait on a tap that never
	 * happened.
	 */
	private static void choose(AdapterView<?> list, String item) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (screenText(row).startsWith(item)) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + item);
	}

	/**
	 * Depth-first over the whole tree, clicking every TextView whose text equals the label
	 * exactly. It does not stop at the first match, and it does nothing when none is found.
	 */
	private static void tap(View root, String label) {
		if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
			root.performClick();
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				tap(((ViewGroup) root).getChildAt(i), label);
			}
		}
	}

	/**
	 * Passes only when each string's first occurrence comes after the previous one's. For order 丙,
	 * 乙, 甲 the indexes must rise. A missing string gives -1, which is never above the previous
	 * index, so the wait goes on.
	 */
	private static void waitFor(final Activity a, final String... order) throws Exception {
		waitUntil(() -> {
			String s = text(a);
			int at = -1;
			for (String t : order) {
				int next = s.indexOf(t);
				if (next <= at) {
					return false;
				}
				at = next;
			}
			return true;
		});
	}

	@Test
	public void homeSearchFindsByKeywordThenSortsByPriceFiltersByAreaAndBrandAndShowsAGrid() throws Exception {
		ProductCenterActivity centre = search("PC7-");
		// Before any sort, the rows come newest first, the reverse of the order setUp posted them.
		waitFor(centre, "中心丙", "中心乙", "中心甲");
		waitUntil(() -> list(centre, R.id.xlv_productCenter_list).getCount() == 3);
		assertEquals(3, list(centre, R.id.xlv_productCenter_list).getCount());

		// Low to high: 乙 at 10, 丙 at 20, 甲 at 30. High to low reverses this.
		centre.findViewById(R.id.ll_productCenter_price).performClick();
		pick(R.id.lv_customText_content, "由低到高");
		waitFor(centre, "中心乙", "中心丙", "中心甲");
		centre.findViewById(R.id.ll_productCenter_price).performClick();
		pick(R.id.lv_customText_content, "由高到低");
		waitFor(centre, "中心甲", "中心丙", "中心乙");

		centre.findViewById(R.id.ll_productCenter_areaPart).performClick();
		// Only 丙 is in 唐山市. After "全部地区", the rows come back in high-to-low order, so the price
		// sort outlives the area filter.
		pick(R.id.lv_popupWindow_shopAreaFilter_province, "河北省");
		pick(R.id.lv_popupWindow_shopAreaFilter_city, "唐山市");
		waitUntil(() -> text(centre).contains("中心丙") && !text(centre).contains("中心甲"));
		centre.findViewById(R.id.ll_productCenter_areaPart).performClick();
		pick(R.id.lv_popupWindow_shopAreaFilter_province, "全部地区");
		waitFor(centre, "中心甲", "中心丙", "中心乙");
		waitUntil(() -> list(centre, R.id.xlv_productCenter_list).getCount() == 3);
		assertEquals(3, list(centre, R.id.xlv_productCenter_list).getCount());

		centre.findViewById(R.id.iv_productCenterFilter).performClick();
		View drawer = centre.findViewById(R.id.fl_merchantFilter_slideRightContent);
		// The brand is tapped in the drawer and confirmed, leaving only 乙, which must still be the
		// single cell after switching to the grid.
		tap(drawer, "SKF");
		centre.findViewById(R.id.tv_productCenter_slide_confirm).performClick();
		waitUntil(() -> text(centre).contains("中心乙") && !text(centre).contains("中心甲") && !text(centre).contains("中心丙"));
		centre.findViewById(R.id.ll_productCenter_orderPart).performClick();
		pick(R.id.lv_customText_content, "表格排序");
		waitUntil(() -> list(centre, R.id.gv_productCenter_grid).getCount() == 1 && text(centre).contains("中心乙"));
	}

	/**
	 * Row 1 (a product with a picture) once its picture has come, then handed back by the scrolling list for row 0 (a
	 * product without pictures): it shows the placeholder, not the other product's picture.
	 */
	private static View handedBack(AdapterView<?> rows, int logo) throws Exception {
		// A fresh row for position 1 must show its loaded picture, not the placeholder, before it
		// is reused. The same view is then passed as convertView for position 0, the way a
		// scrolling list recycles rows.
		View row = rows.getAdapter().getView(1, null, rows);
		ImageView picture = (ImageView) row.findViewById(logo);
		waitUntil(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.mipmap.default_pic_small);
		rows.getAdapter().getView(0, row, rows);
		// The drawable is compared by the resource it came from, so the check fails if position
		// 1's loaded picture is left in place.
		assertEquals(R.mipmap.default_pic_small, shadowOf(picture.getDrawable()).getCreatedFromResId());
		return row;
	}

	@Test
	public void aRowHandedBackForAProductWithoutPicturesShowsNoOtherPictureAndNoMarkForAShopThatIsNotCertified() throws Exception {
		product(seller, "有图丁", "PR7-1", "NSK", "深沟球轴承", "8", "河北省,石家庄市");
		product(seller, "无图戊", "PR7-2", "NSK", "深沟球轴承", "9", "河北省,石家庄市", "");
		ProductCenterActivity centre = search("PR7-");
		// The product without pictures is newest, so it is row 0 and the one with a picture is row
		// 1, as handedBack requires.
		waitFor(centre, "无图戊", "有图丁");
		handedBack(list(centre, R.id.xlv_productCenter_list), R.id.iv_listItem_productCenterList_logo);
		centre.findViewById(R.id.ll_productCenter_orderPart).performClick();
		pick(R.id.lv_customText_content, "表格排序");
		AdapterView<?> grid = list(centre, R.id.gv_productCenter_grid);
		waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		View cell = handedBack(grid, R.id.iv_gridItem_productCenterGrid_logo);
		// The cell reused for the seller's product has its certification mark view GONE.
		assertEquals(View.GONE, cell.findViewById(R.id.iv_gridItem_productCenterGrid_rzLogo).getVisibility());
	}

	/**
	 * Shows a row of a list and waits for the scrolling to end at the edge the finger pulls at (the bottom when it
	 * moves up), then draws the finger over the list's pull-to-refresh layout from one height to another.
	 */
	private static void pull(AdapterView<?> rows, int row, int from, int to) throws Exception {
		// Moving from a larger y to a smaller one means the finger goes up, which pulls at the
		// bottom (edge 1). Otherwise it pulls at the top (edge -1).
		int edge = from > to ? 1 : -1;
		// The selection is set again on each poll and the looper idled for 50 ms, until the list
		// can no longer scroll toward that edge, so the pull lands where the layout acts on it.
		waitUntil(() -> {
			rows.setSelection(row);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return !rows.canScrollVertically(edge);
		});
		View layout = (View) rows.getParent();
		long t = SystemClock.uptimeMillis();
		// Down, move and up share one down time, at x = 10, going from the first height to the
		// second, and are sent to the list's parent, the pull-to-refresh layout.
		for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, from}, {MotionEvent.ACTION_MOVE, to}, {MotionEvent.ACTION_UP, to}}) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
		}
	}

	@Test
	public void theListLoadsMorePagesUpToTheEndAndPullingDownStartsAgain() throws Exception {
		// Thirteen matching products with a first page of 12 leave exactly one for the next page.
		for (int i = 0; i < 13; i++) {
			product(seller, "分页" + i, "PC7P-" + i, "洛轴", "关节轴承", "9", "河北省,石家庄市");
		}
		ProductCenterActivity centre = search("PC7P-");
		AdapterView<?> rows = list(centre, R.id.xlv_productCenter_list);
		waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 12);
		pull(rows, 11, 400, 100);
		waitUntil(() -> rows.getAdapter().getCount() == 13);
		pull(rows, 12, 400, 100);
		// Pulling at the bottom once all 13 rows are shown gives the no-more-data toast. Pulling
		// down from row 0 then starts again from a first page of 12.
		waitUntil(() -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
		pull(rows, 0, 100, 400);
		waitUntil(() -> rows.getAdapter().getCount() == 12);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aRowOpensTheProductWithItsShopAndSameTypeProductsThatOpenInTurn() throws Exception {
		// Logged out, the details screen shows "收藏" at its right button, and tapping it gives the
		// not-yet-open toast.
		login("");
		ProductCenterActivity centre = search("PC7-6206");
		waitFor(centre, "中心乙");
		list(centre, R.id.xlv_productCenter_list).performItemClick(null, 0, 0);
		ProductDetailsActivity details = follow(centre, ProductDetailsActivity.class);
		waitUntil(() -> text(details).contains("中心乙的说明"));
		assertEquals(0, scrolled(details, R.id.gv_product_details_productImg));
		String s = text(details);
		// Each value posted for 中心乙 and its seller must appear somewhere on the screen, including
		// the price formatted with ￥ and 元/套.
		for (String shown : new String[]{"中心乙", "￥10元/套", "山东省,聊城市", "SKF", "PC7-6206", "深沟球轴承", "中心轴承甲", "13911170001", "收藏"}) {
			assertTrue(shown, s.contains(shown));
		}
		details.findViewById(R.id.tv_right).performClick();
		assertEquals("功能暂未开放！", ShadowToast.getTextOfLatestToast());
		details.findViewById(R.id.ll_productDetails_shopInfo).performClick();
		// The shop part starts a screen with the seller's id as its "id" extra.
		assertEquals(seller, shadowOf(details).getNextStartedActivity().getStringExtra("id"));
		((ViewGroup) details.findViewById(R.id.ll_recommend)).getChildAt(0).performClick();
		ProductDetailsActivity other = follow(details, ProductDetailsActivity.class);
		assertFalse(second.equals(other.getIntent().getStringExtra("id")));
		waitUntil(() -> text(other).contains("深沟球轴承"));
	}

	@Test
	public void publishingAsksForLoginThenUploadsThePictureAndStoresTheProduct() throws Exception {
		register("13911170002", "发布轴承乙");
		// Logged out, so the release button leads to login. After login finishes, the centre
		// itself starts the release screen.
		login("");
		ProductCenterActivity centre = search("");
		centre.findViewById(R.id.iv_productCenter_release).performClick();
		LoginActivity account = follow(centre, LoginActivity.class);
		type(account, R.id.et_login_phone, "13911170002");
		type(account, R.id.et_login_password, "123456");
		account.findViewById(R.id.btn_login).performClick();
		waitUntil(account::isFinishing);
		ActivityController<ReleaseProductActivity> ctl = followController(centre, ReleaseProductActivity.class);
		fill(ctl, "发布丙", "PC7R-1", "王发布");
		addPictures(ctl.get(), 2);
		submit(ctl.get());
		// The stored product shows where each value came from. The type came from the picker, the
		// area from the dialog's default and the linkman from the form. The phone came from the
		// account, filled in by the screen. There are two distinct uploaded pictures.
		JSONObject p = post("product_list", "xinghao", "PC7R-1").getJSONArray("product_arr").getJSONObject(0);
		assertEquals("调心球轴承", p.getString("product_leixing"));
		assertEquals("河北省,石家庄市", p.getString("address"));
		assertEquals("王发布", p.getString("lianxi_person"));
		assertEquals("13911170002", p.getString("lianxi_phone"));
		JSONArray urls = p.getJSONArray("product_image");
		assertEquals(2, urls.length());
		assertFalse(Arrays.equals(read(urls.getString(0)), read(urls.getString(1))));
	}

	@Test
	public void theOwnerEditsFromTheDetailsAndThePictureIsReplaced() throws Exception {
		// Logged in as the owner, the details show "编辑" at the right button, which opens the
		// release screen in edit mode.
		String id = product(seller, "中心丁", "PE7-1", "KOYO", "圆锥滚子轴承", "40", "河北省,保定市");
		login(seller);
		ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class,
				new Intent(main, ProductDetailsActivity.class).putExtra("id", id)).setup().get();
		waitUntil(() -> text(details).contains("编辑"));
		details.findViewById(R.id.tv_right).performClick();
		ReleaseProductActivity release = ready(follow(details, ReleaseProductActivity.class));
		assertEquals("中心丁", ((TextView) release.findViewById(R.id.et_releaseProduct_title)).getText().toString());
		type(release, R.id.et_releaseProduct_price, "45");
		AdapterView<?> covers = list(release, R.id.igv_releaseProduct_coverPhoto);
		// The cover at position 0 is deleted so that, after one is added, the product keeps just
		// the new picture.
		covers.getAdapter().getView(0, null, covers).findViewById(R.id.iv_delete).performClick();
		addPictures(release, 1);
		release.findViewById(R.id.btn_releaseProduct_submit).performClick();
		refusing(); // the picture is on its way; the update after it is refused and the form stays for another try
		waitUntil(() -> "发布产品信息失败！".equals(ShadowToast.getTextOfLatestToast()));
		backend();
		submit(release);
		// The stored picture is one file under /Uploads/ with content, so the backend's picture
		// given at posting is gone.
		JSONObject p = post("product_details", "id", id).getJSONArray("product_arr").getJSONObject(0);
		assertEquals("45", p.getString("product_danjia"));
		assertEquals(1, p.getJSONArray("product_image").length());
		assertTrue(p.getJSONArray("product_image").getString(0).contains("/Uploads/"));
		assertTrue(read(p.getJSONArray("product_image").getString(0)).length > 0);
	}

	@Test
	public void networkErrorsLeaveTheFormUsableAndTheNextSubmitSendsThePicture() throws Exception {
		// The new account is registered and logged in on the same line, so the release screen
		// starts with its phone.
		login(register("13911170006", "断网轴承戊"));
		ActivityController<ReleaseProductActivity> ctl = Robolectric.buildActivity(ReleaseProductActivity.class,
				new Intent(main, ReleaseProductActivity.class)).setup();
		fill(ctl, "断网戊", "PC7N-1", "戊");
		addPictures(ctl.get(), 1);
		ctl.get().findViewById(R.id.btn_releaseProduct_submit).performClick();
		offline(); // the picture is on its way; the publishing after it meets a network error
		waitUntil(() -> "获取信息失败".equals(ShadowToast.getTextOfLatestToast()));
		backend();
		submit(ctl.get());
		// The second submit succeeds with exactly one stored picture.
		assertEquals(1, post("product_list", "xinghao", "PC7N-1").getJSONArray("product_arr").getJSONObject(0).getJSONArray("product_image").length());

		offline(); // a form whose type list never comes: its type row opens nothing
		ReleaseProductActivity early = start(ReleaseProductActivity.class);
		shadowOf(early).clearNextStartedActivities(); // the crop screens the pictures went through
		early.findViewById(R.id.ll_releaseProduct_productType).performClick();
		assertNull(shadowOf(early).getNextStartedActivity());
	}

	@Test
	public void releaseAsksForTheTitleFirstAndForACodeWhenThePhoneIsNotTheAccountsThenPublishes() throws Exception {
		String me = register("13911170004", "校验轴承丁");
		login(me);
		ActivityController<ReleaseProductActivity> ctl = Robolectric.buildActivity(ReleaseProductActivity.class,
				new Intent(main, ReleaseProductActivity.class)).setup();
		// Submitting the empty form stops at the title before anything else is checked.
		ReleaseProductActivity release = ready(ctl.get());
		release.findViewById(R.id.btn_releaseProduct_submit).performClick();
		assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast());
		fill(ctl, "校验丁", "PC7V-1", "丁");
		addPictures(release, 1);
		// A phone other than the account's brings back the code requirement. The submit stops at
		// the code with no sending dialog showing, and the server holds no product for this user.
		type(release, R.id.et_input_phone, "13911170099");
		release.findViewById(R.id.btn_releaseProduct_submit).performClick();
		assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
		assertFalse("nothing is being sent", ShadowDialog.getLatestDialog().isShowing());
		assertEquals("0", post("product_list", "user_id", me).getString("totalCount"));
		release.findViewById(R.id.tv_getCode).performClick();
		// The code the backend issued for that phone is typed, and the stored contact phone is
		// then the new number.
		type(release, R.id.et_input_code, smsCode("13911170099"));
		submit(release);
		assertEquals("13911170099", post("product_list", "user_id", me).getJSONArray("product_arr").getJSONObject(0).getString("lianxi_phone"));
	}

	@Test
	public void myProductsOpenForEditAndTheSelectedOnesAreDeleted() throws Exception {
		String me = register("13911170003", "我的轴承丙");
		String one = product(me, "我的一", "PM7-1", "NSK", "深沟球轴承", "5", "河北省,石家庄市");
		product(me, "我的二", "PM7-2", "NSK", "深沟球轴承", "6", "河北省,石家庄市");
		login(me);
		MineProductCenterActivity mine = start(MineProductCenterActivity.class);
		// Newest first, so cell 1 is 我的一, whose id must reach the release screen as
		// "productInfoId".
		waitFor(mine, "我的二", "我的一");
		AdapterView<?> grid = list(mine, R.id.gv_mineProductCenter_grid);
		grid.performItemClick(null, 1, 1);
		assertEquals(one, follow(mine, ReleaseProductActivity.class).getIntent().getStringExtra("productInfoId"));
		// The right button enters edit mode, where a tapped cell is selected instead of opened,
		// and ll_delete removes what is selected.
		mine.findViewById(R.id.tv_right).performClick();
		grid.performItemClick(null, 0, 0);
		mine.findViewById(R.id.ll_delete).performClick();
		waitUntil(() -> !text(mine).contains("我的二"));
		assertEquals("删除信息成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("1", post("product_list", "user_id", me).getString("totalCount"));
	}

	/** In edit mode, a refresh the server refuses, with select-all and the edit label tapped while it loads: the spinner ends. */
	private static void refusedRefresh(Activity screen, AdapterView<?> rows) throws Exception {
		// The server stays refusing until the next setUp calls backend(). Select-all and the edit
		// label are tapped while the refresh is loading, and the spinner must still stop.
		refusing();
		pull(rows, 0, 100, 400);
		screen.findViewById(R.id.ll_select_all).performClick();
		screen.findViewById(R.id.tv_right).performClick();
		waitUntil(() -> !spinning((ViewGroup) rows.getParent()));
	}

	@Test
	public void myProductsLoadAFailedPageAgainOpenAfterTheLastEmptyPageAndOutliveFailedRefreshes() throws Exception {
		String me = register("13911170005", "翻页轴承戊");
		String oldest = product(me, "翻页0", "PM7P-0", "NSK", "深沟球轴承", "5", "河北省,石家庄市");
		for (int i = 1; i < 13; i++) {
			product(me, "翻页" + i, "PM7P-" + i, "NSK", "深沟球轴承", "5", "河北省,石家庄市");
		}
		login(me);
		MineProductCenterActivity mine = start(MineProductCenterActivity.class);
		AdapterView<?> grid = list(mine, R.id.gv_mineProductCenter_grid);
		waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 12);
		// A load-more made offline must stop spinning and leave the 12 rows. Once the backend is
		// back, the same pull brings row 13, so the failed page is asked for again.
		offline();
		pull(grid, 11, 400, 100);
		waitUntil(() -> !spinning((ViewGroup) grid.getParent()));
		assertEquals(12, grid.getAdapter().getCount());
		backend();
		pull(grid, 11, 400, 100);
		waitUntil(() -> grid.getAdapter().getCount() == 13);
		pull(grid, 12, 400, 100);
		waitUntil(() -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
		// Cell 12 is the oldest product, and it still opens after the pull that found no more
		// pages.
		grid.performItemClick(null, 12, 12);
		assertEquals(oldest, follow(mine, ReleaseProductActivity.class).getIntent().getStringExtra("productInfoId"));
		mine.findViewById(R.id.tv_right).performClick();
		refusedRefresh(mine, grid);
		offline();
		// A refresh that meets a network error must also stop the spinner.
		pull(grid, 0, 100, 400);
		waitUntil(() -> !spinning((ViewGroup) grid.getParent()));
	}

	@Test
	public void myCategoriesListTheTypesOnceDeleteOneAndKeepTheRestAfterTheTagPickerAndOutliveARefusedRefresh() throws Exception {
		login(seller);
		MineProductCategoryActivity categories = start(MineProductCategoryActivity.class);
		waitUntil(() -> text(categories).contains("深沟球轴承"));
		AdapterView<?> rows = list(categories, R.id.xlv_mineProductCategory_list);
		// The count is read after the first load, and loading more must not add the same types a
		// second time.
		int all = rows.getAdapter().getCount();
		pull(rows, all - 1, 400, 100); // load more: the same types again
		waitUntil(() -> !spinning((ViewGroup) rows.getParent()));
		assertEquals(all, rows.getAdapter().getCount());
		categories.findViewById(R.id.tv_right).performClick();
		rows.performItemClick(null, 0, 0);
		categories.findViewById(R.id.ll_delete).performClick();
		// The count drops at once after the delete, with no wait for the server.
		assertEquals(all - 1, rows.getAdapter().getCount());
		categories.findViewById(R.id.iv_mineProductCategory_add).performClick();
		ActivityController<TagsSelectActivity> tags = followController(categories, TagsSelectActivity.class);
		// The tag picker opened from the add button shows the same number of rows as the list
		// after the delete. Leaving it through its left button must not change the list.
		assertEquals(all - 1, list(tags.get(), R.id.lv_tagsSelect_contentList).getAdapter().getCount());
		tags.get().findViewById(R.id.imgbtn_left).performClick();
		tags.destroy();
		assertEquals(all - 1, rows.getAdapter().getCount());
		refusedRefresh(categories, rows); // still in edit mode
	}
}
