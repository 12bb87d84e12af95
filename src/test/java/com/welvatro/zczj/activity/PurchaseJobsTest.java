/*
 * Robolectric tests that drive the purchase-request screens against the test server, checking both
 * what the screens show and what the server stored. Each test first builds its accounts and
 * requests by posting straight to the server through the static helpers, then works the screens
 * with clicks, typing and follow, which picks up the screen the last one started. TestSupport's
 * backend, offline and refusing switch how the server answers, and tests flip between them
 * mid-flow to check that failed loads and submits leave lists and forms intact. Every test
 * registers its own phone numbers, so accounts and models from one test do not turn up in
 * another's searches.
 */
package com.welvatro.zczj.activity;

import static com.welvatro.zczj.support.TestSupport.backend;
import static com.welvatro.zczj.support.TestSupport.follow;
import static com.welvatro.zczj.support.TestSupport.offline;
import static com.welvatro.zczj.support.TestSupport.post;
import static com.welvatro.zczj.support.TestSupport.pullAndWait;
import static com.welvatro.zczj.support.TestSupport.read;
import static com.welvatro.zczj.support.TestSupport.refusing;
import static com.welvatro.zczj.support.TestSupport.screenText;
import static com.welvatro.zczj.support.TestSupport.smsCode;
import static com.welvatro.zczj.support.TestSupport.spinning;
import static com.welvatro.zczj.support.TestSupport.text;
import static com.welvatro.zczj.support.TestSupport.type;
import static com.welvatro.zczj.support.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.support.TestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import javax.imageio.ImageIO;

/** Purchase requests: publish and search, details, offers and their lists, edit, my list (J7–J10, J34, J37). */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {

	/**
	 * Rebuilt for every test by setUp; fromMine and the tests that start from the home list work
	 * on this instance.
	 */
	private MainActivity main;

	@Before
	public void setUp() {
		// The server is set back to answering before the main screen loads, because several tests
		// end while it is offline or refusing.
		backend();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Opens an entry of the 我的 tab (Fragment4) of the main screen. */
	private <T extends Activity> T fromMine(int entry, Class<T> screen) {
		main.findViewById(R.id.tv_mine).performClick();
		// Idling runs the tab switch's posted work, so the entry's view is in place before it is
		// clicked.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(entry).performClick();
		return follow(main, screen);
	}

	private static String register(String phone) throws Exception {
		// The fixed password 123456 is the one login types; the answered user_id is what later
		// posts use as the owner or offerer.
		return post("user_insert", "phone", phone, "password", "123456", "shop_name", "店" + phone, "shop_type", "2",
				"shop_address", "河北省,石家庄市,中山路1号", "lianxi_person", "王").getString("user_id");
	}

	private static void login(String phone) throws Exception {
		login(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone);
	}

	private static void login(LoginActivity login, String phone) throws Exception {
		// Only the login screen's own fields are typed, and the click starts the request.
		type(login, R.id.et_login_phone, phone);
		type(login, R.id.et_login_password, "123456");
		login.findViewById(R.id.btn_login).performClick();
		// The screen finishes once the login answer has been handled, so the session is set when
		// this returns.
		waitUntil(login::isFinishing);
	}

	private static File png(int width) throws Exception {
		// The picture is width by 12 pixels, all black, so two pictures differ in bytes only
		// through their widths, e.g. 16 and 24 in the first test.
		File picture = File.createTempFile("pic", ".png");
		ImageIO.write(new BufferedImage(width, 12, BufferedImage.TYPE_INT_RGB), "png", picture);
		return picture;
	}

	/** A purchase request stored on the server, with one uploaded picture and its own contact (张, the account's phone); answers its id. */
	private static String purchase(String userId, String model, String content) throws Exception {
		// The picture goes up Base64-encoded, and the answered pic_url is what the request stores
		// under image.
		String pic = post("app_upload_pic", "pic", Base64.getEncoder().encodeToString(Files.readAllBytes(png(16).toPath())),
				"extension", "png").getString("pic_url");
		// The contact phone is read back from the account rather than passed in, so it matches
		// whatever user_insert stored.
		String phone = post("user_details", "id", userId).getJSONArray("details").getJSONObject(0).getString("phone");
		return post("caigou_insert", "user_id", userId, "content", content, "xinghao", model, "shuliang", "30", "lianxi_person", "张",
				"lianxi_phone", phone, "jiaohuo_address", "河北省,石家庄市", "tianshu", "10", "image", pic).getString("id");
	}

	private static JSONObject details(String id) throws Exception {
		// Only the first entry of details is used; the callers check a single request by its id.
		return post("caigou_details", "id", id).getJSONArray("details").getJSONObject(0);
	}

	private static <T extends Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	private static void showing(Activity a, String text) throws Exception {
		waitUntil(() -> text(a).contains(text));
	}

	/** Searches the purchase list; the one row found (after the ad header) is the one shown. */
	private static ListView search(PurchaseInfoActivity list, String text, String found) throws Exception {
		ListView rows = (ListView) list.findViewById(R.id.xlv_purchaseInfo_list);
		// The opening load has to be in place before the search, otherwise its answer could be
		// what the wait below sees.
		waitUntil(() -> rows.getAdapter() != null); // the list the screen loads on opening
		type(list, R.id.et_purchaseInfo_input, text);
		list.findViewById(R.id.iv_purchaseInfo_search).performClick();
		// The text is checked together with the count, so an earlier list of the same size cannot
		// end the wait.
		waitUntil(() -> rows.getCount() == 2 && text(list).contains(found));
		return rows;
	}

	/** Pictures (of these widths) as the album returns them, then each through the crop screen, which writes it where asked. */
	private static void addPictures(Activity release, int... widths) throws Exception {
		ArrayList<String> images = new ArrayList<>();
		for (int width : widths) {
			images.add(png(width).getPath());
		}
		// The album's answer arrives on request code 2 as a list of file paths under images; the
		// screen then crops them one at a time.
		shadowOf(release).callOnActivityResult(2, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", images));
		for (int i = 0; i < widths.length; i++) {
			// The count before each crop lets the wait below see exactly this picture's cell
			// appear.
			int before = pictures(release).size();
			Intent crop = shadowOf(release).getNextStartedActivityForResult().intent;
			Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			// The crop screen is stood in for by copying the source picture to the output the
			// screen asked for, so the screen reads real bytes back.
			Files.copy(new File(crop.getData().getPath()).toPath(), new File(out.getPath()).toPath());
			// Code 3 returns the crop with no data; the screen has to find the picture at the
			// output it named.
			shadowOf(release).callOnActivityResult(3, Activity.RESULT_OK, null);
			waitUntil(() -> pictures(release).size() == before + 1);
		}
	}

	/** The picture cells of the release screen (those with a delete mark). */
	private static ArrayList<View> pictures(Activity release) {
		ViewGroup grid = (ViewGroup) release.findViewById(R.id.igv_releasePurchaseInfo_coverPhoto);
		ArrayList<View> cells = new ArrayList<>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			// Cells whose delete mark is hidden are not counted, so the count is the number of
			// pictures only.
			if (grid.getChildAt(i).findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE) {
				cells.add(grid.getChildAt(i));
			}
		}
		return cells;
	}

	private static void submitRelease(Activity release) throws Exception {
		release.findViewById(R.id.btn_releasePurchaseInfo_submit).performClick();
		waitUntil(release::isFinishing);
		// The toast is read only after the screen has finished, so it is the one the successful
		// answer showed.
		assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
	}

	/** Fills the release form (the account's contact phone filled in first), adds the pictures; submits when no other phone is given, else after that phone's code. */
	private static void publish(ReleasePurchaseInfoActivity release, String model, String desc, String otherPhone, int... pictureWidths) throws Exception {
		TextView phone = (TextView) release.findViewById(R.id.et_input_phone);
		// Waiting here means the form is typed only after the account's contact phone has been
		// loaded into it.
		waitUntil(() -> phone.length() > 0);
		type(release, R.id.et_releasePurchaseInfo_mode, model);
		type(release, R.id.et_releasePurchaseInfo_validDay, "7");
		type(release, R.id.et_releasePurchaseInfo_counts, "20");
		type(release, R.id.et_releasePurchaseInfo_productDesc, desc);
		release.findViewById(R.id.tv_releasePurchaseInfo_changeAddress).performClick();
		// Accepting the address dialog as it opens is what stores 河北省,石家庄市, which the first test
		// later finds on the server.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		addPictures(release, pictureWidths);
		if (otherPhone != null) {
			type(release, R.id.et_input_phone, otherPhone);
			// A different contact phone needs its SMS code; smsCode reads the code the server
			// issued for that phone.
			release.findViewById(R.id.tv_getCode).performClick();
			type(release, R.id.et_input_code, smsCode(otherPhone));
		}
		submitRelease(release);
	}

	@Test
	public void publishTwoRequestsAndFindOneByItsModel() throws Exception {
		// No one is logged in yet, so the release button sends the test through the login screen
		// first.
		String userId = register("13911160001");
		((ListView) main.findViewById(R.id.lv_sy_purchaseInfoList)).performItemClick(null, 0, 0);
		PurchaseInfoActivity list = follow(main, PurchaseInfoActivity.class);
		// The list's ad layout has to be showing before release is tapped, so the screen has
		// finished opening.
		waitUntil(() -> list.findViewById(R.id.layout_ad) != null && list.findViewById(R.id.layout_ad).isShown());
		list.findViewById(R.id.iv_purchaseInfo_release).performClick();
		login(follow(list, LoginActivity.class), "13911160001");
		publish(follow(list, ReleasePurchaseInfoActivity.class), "6205-PJA", "求购深沟球轴承甲", null, 16, 24);
		list.findViewById(R.id.iv_purchaseInfo_release).performClick();
		publish(follow(list, ReleasePurchaseInfoActivity.class), "NU210-PJB", "求购圆柱滚子轴承乙", null, 16);
		// The lowercase search text still finds the model stored in uppercase.
		search(list, "6205-pja", "求购深沟球轴承甲");
		assertFalse(text(list).contains("求购圆柱滚子轴承乙"));
		// The server is asked by model and owner, which picks out the first request alone.
		JSONObject stored = post("caigou_list", "page", "1", "page_size", "12", "xinghao", "6205-PJA", "user_id", userId)
				.getJSONArray("caigou_arr").getJSONObject(0);
		assertEquals("河北省,石家庄市", stored.getString("jiaohuo_address"));
		JSONArray images = stored.getJSONArray("image");
		assertEquals(2, images.length());
		// Two pictures of widths 16 and 24 were added, so two different files were stored, not one
		// picture twice.
		assertFalse(Arrays.equals(read(images.getString(0)), read(images.getString(1))));
	}

	@Test
	public void publishWithAnotherContactPhoneAfterItsCode() throws Exception {
		String userId = register("13911160071");
		login("13911160071");
		PurchaseInfoActivity list = start(PurchaseInfoActivity.class);
		list.findViewById(R.id.iv_purchaseInfo_release).performClick();
		// 13911160079 is typed over the account's own phone, so the code step runs before
		// submitting.
		publish(follow(list, ReleasePurchaseInfoActivity.class), "6207-PJH", "求购深沟球轴承癸", "13911160079", 16);
		JSONObject stored = post("caigou_list", "page", "1", "page_size", "12", "xinghao", "6207-PJH", "user_id", userId)
				.getJSONArray("caigou_arr").getJSONObject(0);
		// The stored contact is the typed phone, not the account's.
		assertEquals("13911160079", stored.getString("lianxi_phone"));
		assertEquals(1, stored.getJSONArray("image").length());
	}

	@Test
	public void openARequestFromTheListAndSeeItsFieldsAndMaskedOffers() throws Exception {
		String owner = register("13911160011"), offerer = register("13911160012");
		// Two requests share the model; searching by the first one's content finds only that one.
		String id = purchase(owner, "22310-PJC", "求购调心滚子轴承丙");
		purchase(owner, "22310-PJC", "求购调心滚子轴承丁");
		// Nine offers are posted on the first request, one more than the details screen lists.
		for (int i = 0; i < 9; i++) {
			post("baojia_insert", "user_id", offerer, "wantbuy_id", id, "danjia", "66", "shuliang", "30", "lianxi_person", "李",
					"lianxi_phone", "13911160012", "content", "", "tianshu", "4");
		}
		PurchaseInfoActivity list = Robolectric.buildActivity(PurchaseInfoActivity.class).setup().get();
		// Row 1 is tapped because row 0 is the ad header.
		search(list, "求购调心滚子轴承丙", "求购调心滚子轴承丙").performItemClick(null, 1, 0);
		PurchaseInfoDetailsActivity screen = follow(list, PurchaseInfoDetailsActivity.class);
		// The 4天 of the offers' tianshu shows once the offer list has loaded, so the fields below
		// can be read together.
		showing(screen, "4天");
		String shown = text(screen);
		for (String field : new String[]{"求购调心滚子轴承丙", "30", details(id).getString("finishtime"), "河北省,石家庄市", "相关推荐", "￥*元/件", "***"}) {
			assertTrue(field, shown.contains(field));
		}
		// A visitor sees offers masked as ￥*元/件 and ***, and the offerer's phone appears nowhere
		// on the screen.
		assertFalse(shown.contains("13911160012"));
		assertNotNull(screen.findViewById(R.id.auto_ad));
		// Nine offers stored, eight shown: with the header and the footer that opens the full
		// list, the count is 10.
		assertEquals(8 + 2, ((ListView) screen.findViewById(R.id.xlv_purchaseInfoDetials_offerList)).getCount()); // with header and footer
		screen.findViewById(R.id.ll_viewFooter_offerList_container).performClick();
		OfferListMoreActivity all = follow(screen, OfferListMoreActivity.class);
		showing(all, "4天");
		assertTrue(text(all).contains("￥*元/件"));
		// The full list shows all nine offers plus its header, which makes 10 rows.
		assertEquals(9 + 1, ((ListView) all.findViewById(R.id.xlv_offerListMore_list)).getCount()); // with header
	}

	@Test
	public void anOfferOnAnotherUsersRequestShowsOnItsDetailsAndInBothOfferLists() throws Exception {
		String id = purchase(register("13911160021"), "6308-PJD", "求购深沟球轴承戊");
		register("13911160022");
		login("13911160022");
		ActivityController<PurchaseInfoDetailsActivity> details = Robolectric.buildActivity(PurchaseInfoDetailsActivity.class,
				new Intent().putExtra("id", id)).setup();
		showing(details.get(), "求购深沟球轴承戊");
		details.get().findViewById(R.id.tv_purchaseInfoDetials_offer).performClick();
		// The details screen is paused as it is when the offer dialog covers it; it is resumed
		// after the offer is sent.
		details.pause();
		PurchaseWantDialog offer = follow(details.get(), PurchaseWantDialog.class);
		type(offer, R.id.et_purchaseWant_price, "88");
		type(offer, R.id.et_purchaseWant_counts, "12");
		type(offer, R.id.et_purchaseWant_validDay, "5");
		type(offer, R.id.et_purchaseWant_linkman, "赵");
		type(offer, R.id.et_purchaseWant_phone, "13911160029");
		offer.findViewById(R.id.btn_purchaseWant_confirm).performClick();
		waitUntil(offer::isFinishing);
		assertEquals("报价成功！", ShadowToast.getTextOfLatestToast());
		details.resume();
		// After resuming, the details screen starts itself again, and that new screen shows the
		// sender's offer in full rather than masked.
		showing(follow(details.get(), PurchaseInfoDetailsActivity.class), "￥88元/件\n12\n5天\n赵\n13911160029");

		MineOfferActivity mine = fromMine(R.id.ll_personal_mineOffer, MineOfferActivity.class);
		// The received-offers list has to be loaded before the tab is switched to the account's
		// own offers.
		waitUntil(() -> ((ListView) mine.findViewById(R.id.xlv_mine_mineOffer_list)).getAdapter() != null);
		mine.findViewById(R.id.tv_mineOffer_ownOffer).performClick();
		showing(mine, "求购深沟球轴承戊");
		assertTrue(text(mine).contains("13911160029"));

		// Logging in as the owner changes the account; the received list shows the offer and opens
		// the request with it in full.
		login("13911160021");
		MineOfferActivity received = start(MineOfferActivity.class);
		showing(received, "求购深沟球轴承戊");
		((ListView) received.findViewById(R.id.xlv_receiverOffer_list)).performItemClick(null, 0, 0);
		showing(follow(received, PurchaseInfoDetailsActivity.class), "￥88元/件\n12\n5天\n赵\n13911160029");
		received.findViewById(R.id.tv_mineOffer_ownOffer).performClick(); // this account offered nothing
		ListView none = (ListView) received.findViewById(R.id.xlv_mine_mineOffer_list);
		waitUntil(() -> none.getAdapter() != null && text(received).contains("无结果"));
		// Tapping the empty result row must start nothing.
		none.performItemClick(null, 0, 0);
		assertNull(shadowOf(received).getNextStartedActivity());
	}

	@Test
	public void editARequestFromMyList() throws Exception {
		String userId = register("13911160031");
		String id = purchase(userId, "7205-PJE", "求购角接触轴承己");
		// The old picture's address is kept so the replacement can be told apart from it after
		// saving.
		String oldPicture = details(id).getJSONArray("image").getString(0);
		login("13911160031");
		ActivityController<MinePurchaseActivity> mine = Robolectric.buildActivity(MinePurchaseActivity.class).setup();
		showing(mine.get(), "求购角接触轴承己");
		((ListView) mine.get().findViewById(R.id.xlv_minePurchaseInfo_list)).performItemClick(null, 0, 0);
		// Pausing the list before opening the edit screen matches a real switch of screens;
		// resuming it at the end reloads it.
		mine.pause();
		ReleasePurchaseInfoActivity edit = follow(mine.get(), ReleasePurchaseInfoActivity.class);
		waitUntil(() -> pictures(edit).size() == 1 && "13911160031".equals(MyConstants.SP_REGISTERPHONE)); // both answers handled
		assertEquals("7205-PJE", ((TextView) edit.findViewById(R.id.et_releasePurchaseInfo_mode)).getText().toString());
		assertEquals("张", ((TextView) edit.findViewById(R.id.et_releasePurchaseInfo_linkman)).getText().toString());
		type(edit, R.id.et_releasePurchaseInfo_counts, "99");
		// The old picture is deleted before the new one is added, so exactly one picture is stored
		// afterwards.
		pictures(edit).get(0).findViewById(R.id.iv_delete).performClick();
		waitUntil(() -> pictures(edit).isEmpty());
		addPictures(edit, 20);
		edit.findViewById(R.id.btn_releasePurchaseInfo_submit).performClick();
		refusing(); // the picture is on its way; the update after it is refused and the form stays for another try
		waitUntil(() -> "发布采购信息失败！".equals(ShadowToast.getTextOfLatestToast()));
		// The refused update leaves the form open with what was typed, so a second submit can send
		// it again.
		assertFalse(edit.isFinishing());
		backend();
		// The second submit runs against the answering server and succeeds with the same form.
		submitRelease(edit);
		JSONObject stored = details(id);
		assertEquals("99", stored.getString("shuliang"));
		assertEquals("张", stored.getString("lianxi_person"));
		JSONArray images = stored.getJSONArray("image");
		assertEquals(1, images.length());
		// The stored picture is a new, non-empty upload, not the deleted one.
		assertNotEquals(oldPicture, images.getString(0));
		assertTrue(read(images.getString(0)).length > 0);
		mine.resume();
		showing(mine.get(), "99");
	}

	@Test
	public void deleteARequestFromMyList() throws Exception {
		String userId = register("13911160041");
		purchase(userId, "6000-PJF", "求购微型轴承庚");
		purchase(userId, "6001-PJF", "求购微型轴承辛");
		login("13911160041");
		MinePurchaseActivity mine = fromMine(R.id.ll_personal_minePurchase, MinePurchaseActivity.class);
		showing(mine, "求购微型轴承庚");
		// tv_right puts the list in edit mode, where tapping a row selects it instead of opening
		// it.
		mine.findViewById(R.id.tv_right).performClick();
		((ListView) mine.findViewById(R.id.xlv_minePurchaseInfo_list)).performItemClick(null, 0, 0);
		mine.findViewById(R.id.ll_delete).performClick();
		waitUntil(() -> "删除信息成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(text(mine).contains("求购微型轴承辛"));
		assertTrue(text(mine).contains("求购微型轴承庚"));
		JSONArray left = post("caigou_list", "page", "1", "page_size", "12", "xinghao", "", "user_id", userId).getJSONArray("caigou_arr");
		assertEquals(1, left.length());
		assertEquals("求购微型轴承庚", left.getJSONObject(0).getString("content"));
		mine.findViewById(R.id.iv_minePurchaseInfo_release).performClick();
		// The release button starts the release screen straight from this list.
		assertEquals(ReleasePurchaseInfoActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void offerMistakesAreAnsweredByTheirMessages() throws Exception {
		String id = purchase(register("13911160051"), "6206-PJG", "求购深沟球轴承壬");
		login("13911160051");
		PurchaseInfoActivity list = Robolectric.buildActivity(PurchaseInfoActivity.class).setup().get();
		// The offer button of the single found row, row 1 under the ad header, is kept and tapped
		// again under a second login.
		View offerButton = search(list, "6206-PJG", "求购深沟球轴承壬").getChildAt(1).findViewById(R.id.tv_listItem_purchaseInfo_offer);
		offerButton.performClick();
		// The owner may not offer on their own request; only a toast is shown and no dialog opens.
		assertEquals("无法对自己信息报价！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(list).getNextStartedActivity());

		register("13911160052");
		login("13911160052");
		// The same button is tapped without reloading the list, so the check of whose request it
		// is uses the account logged in now.
		offerButton.performClick();
		PurchaseWantDialog offer = follow(list, PurchaseWantDialog.class);
		type(offer, R.id.et_purchaseWant_counts, "1");
		offer.findViewById(R.id.btn_purchaseWant_confirm).performClick();
		// With the price left empty the dialog stops at the price message before checking anything
		// else.
		assertEquals("请输入价格！", ShadowToast.getTextOfLatestToast());
		type(offer, R.id.et_purchaseWant_price, "面议");
		type(offer, R.id.et_purchaseWant_validDay, "3");
		type(offer, R.id.et_purchaseWant_linkman, "钱");
		// The phone has ten digits, one short, so sending stops at the phone-format message.
		type(offer, R.id.et_purchaseWant_phone, "1391116005");
		offer.findViewById(R.id.btn_purchaseWant_confirm).performClick();
		assertEquals("输入电话号码格式错误！", ShadowToast.getTextOfLatestToast());
		assertFalse(offer.isFinishing());
		// Neither attempt reached the server, so the request has no offers.
		assertEquals(0, details(id).getJSONArray("baojia_arr").length());
	}

	/** Pulls the list down (dy > 0, refresh) or up (load more) and waits until the answer has been shown. */
	private static void pull(Activity screen, int layoutId, int dy) throws Exception {
		// A positive dy refreshes and a negative dy loads the next page; the helper returns only
		// after the answer has been shown.
		pullAndWait((ViewGroup) screen.findViewById(layoutId), dy);
	}

	/** Waits for the first page, pulls up with no network, refused, with no network again: the rows stay as they were; the next pull up brings the second page, a pull down the first again. */
	private static void failThenPage(Activity screen, int layoutId, int listId) throws Exception {
		ListView list = (ListView) screen.findViewById(listId);
		// Each list's pages hold 12 rows, and every caller has stored 13 items, so a second page
		// holds one row.
		waitUntil(() -> list.getCount() == 12);
		for (int failing = 0; failing < 3; failing++) {
			if (failing == 1) {
				// The middle try is refused instead of being offline, so both kinds of failure go
				// through the same load-more.
				refusing();
			} else {
				offline();
			}
			pull(screen, layoutId, -600);
			// A failed load-more must neither add rows nor clear the ones already shown.
			assertEquals(12, list.getCount());
		}
		backend();
		pull(screen, layoutId, -600);
		// The first load-more after the failures brings the 13th row, with no row repeated.
		assertEquals(13, list.getCount());
		// The final refresh returns the list to its first page, which pageThrough waits for.
		pull(screen, layoutId, 600);
	}

	/** Waits for the first page, pulls down (refresh), then up twice (the last row, then nothing more); taps the last row. */
	private static Intent pageThrough(Activity screen, int layoutId, int listId) throws Exception {
		ListView list = (ListView) screen.findViewById(listId);
		waitUntil(() -> list.getCount() == 12);
		// Refresh, then load-more brings the 13th row, and a second load-more finds nothing and
		// shows the toast.
		for (int dy : new int[]{600, -600, -600}) {
			pull(screen, layoutId, dy);
		}
		assertEquals("没有更多数据了！", ShadowToast.getTextOfLatestToast());
		assertEquals(13, list.getCount());
		// Row 12 is the last of the 13, the one the second page brought.
		list.performItemClick(null, 12, 0);
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void myListsPageWithoutRepeatsAfterARefreshAndOpenTheirLastRow() throws Exception {
		String userId = register("13911160061"), other = register("13911160062");
		// Each account stores 13 items, one more than a page, and userId offers on each of the
		// other account's requests.
		String[] mine = new String[13], offered = new String[13];
		for (int i = 0; i < 13; i++) {
			mine[i] = purchase(userId, "PAGE-" + i, "分页求购" + i);
			offered[i] = purchase(other, "PAGE-X" + i, "分页报价对象" + i);
			post("baojia_insert", "user_id", userId, "wantbuy_id", offered[i], "danjia", "1", "shuliang", "1", "lianxi_person", "王",
					"lianxi_phone", "13911160061", "content", "", "tianshu", "1");
		}
		login("13911160061");
		MinePurchaseActivity purchases = start(MinePurchaseActivity.class);
		// The last row of the account's own list is mine[0], the first request stored.
		assertEquals(mine[0], pageThrough(purchases, R.id.rfl_minePurchaseInfo_refresh, R.id.xlv_minePurchaseInfo_list).getStringExtra("purchaseInfoId"));
		pull(purchases, R.id.rfl_minePurchaseInfo_refresh, 600);
		offline(); // the second page cannot come, then comes
		// The load-more fails while offline; the next one, with the server answering, must give
		// exactly 13 rows, not 25.
		pull(purchases, R.id.rfl_minePurchaseInfo_refresh, -600);
		backend();
		pull(purchases, R.id.rfl_minePurchaseInfo_refresh, -600);
		assertEquals(13, ((ListView) purchases.findViewById(R.id.xlv_minePurchaseInfo_list)).getCount());
		ViewGroup layout = (ViewGroup) purchases.findViewById(R.id.rfl_minePurchaseInfo_refresh);
		purchases.findViewById(R.id.tv_right).performClick(); // edit mode
		refusing();
		TestSupport.pull(layout, 600);
		// Select-all and leaving edit mode happen while the refused refresh is still loading; the
		// wait below requires the spinner to stop anyway.
		purchases.findViewById(R.id.ll_select_all).performClick(); // while the refused refresh loads
		purchases.findViewById(R.id.tv_right).performClick();
		waitUntil(() -> !spinning(layout));
		offline();
		// An offline refresh on the same list comes last, before the offer lists are checked.
		pull(purchases, R.id.rfl_minePurchaseInfo_refresh, 600);
		backend();
		MineOfferActivity offers = start(MineOfferActivity.class);
		failThenPage(offers, R.id.rfl_receiverOffer_refresh, R.id.xlv_receiverOffer_list);
		assertEquals(mine[0], pageThrough(offers, R.id.rfl_receiverOffer_refresh, R.id.xlv_receiverOffer_list).getStringExtra("id"));
		offers.findViewById(R.id.tv_mineOffer_ownOffer).performClick();
		// The own-offers tab has its own list and refresh layout, so it goes through the same
		// failing and paging.
		failThenPage(offers, R.id.rfl_mine_mineOffer_refresh, R.id.xlv_mine_mineOffer_list);
		assertEquals(offered[0], pageThrough(offers, R.id.rfl_mine_mineOffer_refresh, R.id.xlv_mine_mineOffer_list).getStringExtra("id"));
	}

	@Test
	public void theRequestListAsksForAFailedPageAgainAndOutlivesRefusedAnswers() throws Exception {
		// The first of the 13 requests is kept as oldest, which the second page should bring.
		String userId = register("13911160081"), oldest = purchase(userId, "PJK-0", "续页求购0");
		for (int i = 1; i < 13; i++) {
			purchase(userId, "PJK-" + i, "续页求购" + i);
		}
		PurchaseInfoActivity list = start(PurchaseInfoActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.xlv_purchaseInfo_list);
		waitUntil(() -> rows.getAdapter() != null);
		ListAdapter unfiltered = rows.getAdapter();
		type(list, R.id.et_purchaseInfo_input, "PJK-");
		list.findViewById(R.id.iv_purchaseInfo_search).performClick();
		// The search replaces the adapter; the ad header plus the first 12 found gives 13 rows.
		waitUntil(() -> rows.getAdapter() != unfiltered && rows.getCount() == 13); // the ad header and the first page found
		offline();
		pull(list, R.id.rfl_purchaseInfo_refresh, -600);
		// Two toasts are waited for, because the list and the ads each fail on their own.
		waitUntil(() -> ShadowToast.shownToastCount() >= 2); // both the list's and the ads' network errors
		backend();
		pull(list, R.id.rfl_purchaseInfo_refresh, -600);
		// The last row's view is built from the adapter, so its text is read whether or not it is
		// laid out on screen.
		waitUntil(() -> screenText(rows.getAdapter().getView(rows.getCount() - 1, null, rows)).contains("续页求购0"));
		// 13 requests plus the ad header gives 14, so the failed load-more added no rows.
		assertEquals(14, rows.getCount()); // the ad header and 13 rows: the failed load-more added none
		rows.performItemClick(null, rows.getCount() - 1, 0);
		assertEquals(oldest, shadowOf(list).getNextStartedActivity().getStringExtra("id"));

		refusing();
		pull(list, R.id.rfl_purchaseInfo_refresh, 600);
		// A refused refresh hides the ad layout rather than leaving an empty header.
		waitUntil(() -> list.findViewById(R.id.layout_ad).getVisibility() == View.GONE);
		offline();
		pull(list, R.id.rfl_purchaseInfo_refresh, 600);
		// An offline refresh shows the network message in the screen itself, not only as a toast.
		waitUntil(() -> text(list).contains("请检查网络连接"));
	}

	@Test
	public void aDeletedRequestOffersNothingToTapAndItsOfferListOutlivesANetworkError() throws Exception {
		String owner = register("13911160091"), id = purchase(owner, "PJL-1", "已删求购");
		register("13911160092");
		login("13911160092");
		OfferListMoreActivity offers = Robolectric.buildActivity(OfferListMoreActivity.class, new Intent().putExtra("id", id)).setup().get();
		// The offer list is opened before the request is deleted, and it shows no offers.
		waitUntil(() -> text(offers).contains("无结果"));
		post("caigou_delete", "id", id, "user_id", owner);
		PurchaseInfoDetailsActivity details = Robolectric.buildActivity(PurchaseInfoDetailsActivity.class, new Intent().putExtra("id", id)).setup().get();
		// The details screen's dialog must close even though the request no longer exists.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		details.findViewById(R.id.tv_purchaseInfoDetials_offer).performClick();
		// Nothing is opened from a deleted request's offer button.
		assertNull(shadowOf(details).getNextStartedActivity());
		// The offer list still refreshes after the request has gone; the offline refresh after it
		// then shows the network message.
		pull(offers, R.id.rfl_offerListMore_refresh, 600);
		offline();
		pull(offers, R.id.rfl_offerListMore_refresh, 600);
		assertTrue(text(offers).contains("请检查网络连接"));
	}
}
