/*
 * Drives the purchase and product details screens against the test backend. Each test registers a
 * shop user and posts a listing through post, opens the details screen on that listing's id, waits
 * for its text, then clicks the contact or share controls. Intents the details screen starts are
 * read back through the main activity's shadow, which works because that next-started queue is
 * shared by both activities. Each click that starts something is followed by one read of that
 * queue.
 */
package com.welvatro.zczj.activity;

import static com.welvatro.zczj.support.TestSupport.backend;
import static com.welvatro.zczj.support.TestSupport.post;
import static com.welvatro.zczj.support.TestSupport.screenText;
import static com.welvatro.zczj.support.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.welvatro.zczj.R;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.view.CustomAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The contact bar (call, text, chat) and the share dialog of the details screens. */
@RunWith(RobolectricTestRunner.class)
public class ContactBarAndShareTest {

	/**
	 * Serves as the context for the Intents that open the details screens and as the shadow whose
	 * started-activity queue the tests read.
	 */
	private MainActivity main;

	/**
	 * Runs before every test: backend() first, then a freshly built and fully started
	 * MainActivity.
	 */
	@Before
	public void setUp() {
		backend();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Returns the server's user_id. The phone is folded into the shop name, so each call with a
	 * different phone gives a distinct shop.
	 */
	private static String user(String phone) throws Exception {
		return post("user_insert", "phone", phone, "password", "123456", "shop_name", "联系栏测试轴承" + phone,
				"shop_type", "2", "shop_address", "山东省,济南市,经十路1号", "lianxi_person", "赵").getString("user_id");
	}

	@Test
	public void theBarCallsAndTextsThePosterAndChatIsNotOpenYet() throws Exception {
		// The contact phone differs from the poster's login phone, so the assertions below show
		// that the bar dials and texts lianxi_phone, not the account's phone.
		String id = post("caigou_insert", "user_id", user("13911110001"), "content", "求购联系栏测试轴承", "xinghao", "6306-CALL",
				"shuliang", "20", "lianxi_person", "赵", "lianxi_phone", "13911110002", "jiaohuo_address", "山东省,济南市",
				"tianshu", "7", "image", "").getString("id");
		final PurchaseInfoDetailsActivity details = Robolectric.buildActivity(PurchaseInfoDetailsActivity.class,
				new Intent(main, PurchaseInfoDetailsActivity.class).putExtra("id", id)).setup().get();
		// The details screen fills in later than setup returns; waiting for the posted content
		// ensures the listing is loaded before the bar is used.
		waitUntil(() -> screenText(details.getWindow().getDecorView()).contains("求购联系栏测试轴承"));

		details.findViewById(R.id.ll_productDetails_callPhone).performClick();
		// Calling first starts CustomAlertDialog as an activity. The test builds it from that
		// intent to check it shows the number and to press confirm.
		Intent ask = shadowOf(main).getNextStartedActivity();
		CustomAlertDialog dialog = Robolectric.buildActivity(CustomAlertDialog.class, ask).setup().get();
		assertTrue(screenText(dialog.getWindow().getDecorView()).contains("13911110002"));
		dialog.findViewById(R.id.btn_custom_alertDialog_confirm).performClick();
		// The ACTION_CALL intent is started only after confirm, and its tel: URI carries the
		// stored contact phone.
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13911110002", call.getDataString());

		// Texting has no confirmation step: the click itself starts ACTION_SENDTO with an smsto:
		// URI.
		details.findViewById(R.id.ll_productDetails_sendMsg).performClick();
		Intent text = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, text.getAction());
		assertEquals("smsto:13911110002", text.getDataString());

		details.findViewById(R.id.ll_productDetails_chat).performClick();
		assertEquals(MyConstants.OPEN_ALERT_MSG, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aShareIsReportedToItsListener() throws Exception {
		String id = post("product_insert", "user_id", user("13911110003"), "product_title", "分享测试轴承",
				"product_xinghao", "6207-SHARE", "product_pinpai", "SKF", "product_image", "").getString("id");
		final ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class,
				new Intent(main, ProductDetailsActivity.class).putExtra("id", id)).setup().get();
		waitUntil(() -> screenText(details.getWindow().getDecorView()).contains("分享测试轴承"));

		details.findViewById(R.id.ll_productDetails_share).performClick();
		// Share opens a plain Dialog rather than an activity, so it is fetched through
		// ShadowDialog instead of the started-activity queue.
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		share.findViewById(R.id.tv_qq_share).performClick();
		// Runs the main looper's pending tasks, so the share result's toast and the dialog's
		// dismissal have happened before they are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("QQ 分享成功啦", ShadowToast.getTextOfLatestToast());
		assertTrue(!share.isShowing());
	}
}
