/*
 * Drives the app's account screens under Robolectric against the backend replacement from
 * TestSupport. Each test builds activities, types into fields, clicks, and follows the activities
 * they start. It then checks toasts, the stored user id and records read back from the backend
 * through post or records. setUp resets the static and stored state that would otherwise carry a
 * login, a pending gated action or a picked type from one test into the next. Each test uses its
 * own phone number.
 */
package com.welvatro.zczj.activity;

import static com.welvatro.zczj.support.TestSupport.backend;
import static com.welvatro.zczj.support.TestSupport.click;
import static com.welvatro.zczj.support.TestSupport.follow;
import static com.welvatro.zczj.support.TestSupport.followController;
import static com.welvatro.zczj.support.TestSupport.post;
import static com.welvatro.zczj.support.TestSupport.screenText;
import static com.welvatro.zczj.support.TestSupport.smsCode;
import static com.welvatro.zczj.support.TestSupport.type;
import static com.welvatro.zczj.support.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvatro.zczj.R;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.listener.LoginCallback;
import com.welvatro.zczj.utils.SharedPreferencesUtils;
import com.welvatro.zczj.view.CustomAlertDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Account jobs: register, log in and out, the login gate, summary, forgotten and changed password, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * The Robolectric application, used as the context for SharedPreferences reads and writes.
	 */
	private Application app;

	@Before
	public void setUp() {
		// backend() is called for its effect before any activity is built.
		backend();
		app = RuntimeEnvironment.getApplication();
		MyConstants.tagsAlreadySelectedModelLists = null;
		// No gated action left pending by an earlier test's login screen, which no test destroys.
		LoginCallback.getInstance().clearLoginCallback();
		// An empty user id is the logged-out state; the logout test asserts the same empty value.
		SharedPreferencesUtils.save(app, MyConstants.SP_USERID, "");
	}

	/**
	 * Server answers arrive asynchronously, so this polls until the latest toast carries the text
	 * instead of reading it once. Only the most recent toast is compared.
	 */
	private static void awaitToast(String text) throws Exception {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Only fills in the fields and clicks; callers then wait on a toast or on the screen
	 * finishing.
	 */
	private static void logIn(Activity login, String phone, String password) {
		type(login, R.id.et_login_phone, phone);
		type(login, R.id.et_login_password, password);
		click(login, R.id.btn_login);
	}

	/** Taps a wheel of the province/city dialog the given rows below its centre (a row is about 32dp) and lets it settle. */
	private static void tapWheel(View wheel, int rows) {
		// The short idle first lets the freshly shown dialog lay out, so the wheel has a real
		// width and height to aim at.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Example: a wheel 400 px high at density 2 with rows 2 is tapped at y = 200 + 2 * 32 * 2
		// = 328.
		float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f + rows * 32 * wheel.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// A DOWN and an UP 50 ms apart at the same point form a tap rather than a fling; the
		// one-second idle afterwards lets the wheel settle.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Register step 1 (phone, password, SMS code) and step 2 (shop, type, province/city, address, contact) up to user_insert. */
	private static void register(ActivityController<RegisterActivity> rc, String phone, String shop) {
		RegisterActivity reg = rc.get();
		type(reg, R.id.et_register_phone, phone);
		type(reg, R.id.et_register_password, "abc123");
		click(reg, R.id.tv_register_getCode);
		// After a code is requested, the get-code button must be disabled.
		assertFalse(reg.findViewById(R.id.tv_register_getCode).isEnabled());
		// smsCode reads the code the backend issued for this phone, so the real verification path
		// is used.
		type(reg, R.id.et_register_code, smsCode(phone));
		click(reg, R.id.btn_register_next);
		// RegisterActivity keeps its pager in a static field; page 1 is step 2.
		assertEquals(1, RegisterActivity.viewPager.getCurrentItem());

		type(reg, R.id.et_register2_shopName, shop);
		click(reg, R.id.tv_register2_shopType);
		TagsSelectActivity tags = follow(reg, TagsSelectActivity.class);
		((ListView) tags.findViewById(R.id.lv_tagsSelect_contentList)).performItemClick(null, 1, 0);
		click(tags, R.id.tv_right);
		assertTrue(tags.isFinishing());
		// Pausing and resuming the register screen acts out the return from the finished picker,
		// so it can take up the chosen type.
		rc.pause().resume();
		click(reg, R.id.ll_registe2_province);
		Dialog area = ShadowDialog.getLatestDialog();
		// Province two rows and city one row below the centre; the first test reads this back as
		// 山西省,大同市.
		tapWheel(area.findViewById(R.id.province_loop), 2);
		tapWheel(area.findViewById(R.id.city_loop), 1);
		area.findViewById(R.id.tv_ok).performClick();
		type(reg, R.id.et_register2_detailAdd, "中山路8号");
		type(reg, R.id.et_register2_linkman, "李经理");
		click(reg, R.id.btn_register_next);
	}

	@Test
	public void registerThenLogInThenSeeTheSummaryThenLogOut() throws Exception {
		String phone = "13911140001";
		ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mc.get();
		click(main, R.id.tv_mine);
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_personal_clickToLogin).getVisibility());
		click(main, R.id.ll_personal_clickToLogin);
		LoginActivity login = follow(main, LoginActivity.class);
		click(login, R.id.tv_login_register);
		// A controller is needed here because the test later clicks the final page's button and
		// checks that the screen finishes.
		ActivityController<RegisterActivity> rc = followController(login, RegisterActivity.class);
		register(rc, phone, "账户测试轴承店");
		awaitToast("注册成功！");
		// Page 2 is shown only after a successful user_insert; its next button closes
		// registration.
		assertEquals(2, RegisterActivity.viewPager.getCurrentItem());
		click(rc.get(), R.id.btn_register_next);
		assertTrue(rc.get().isFinishing());

		// The login screen that opened registration is still alive, so the login happens there.
		logIn(login, phone, "abc123");
		waitUntil(login::isFinishing);
		String userId = SharedPreferencesUtils.get(app, MyConstants.SP_USERID);
		// The record is read straight from the backend, so this checks what the server stored, not
		// what the app shows.
		JSONObject stored = post("user_details", "id", userId).getJSONArray("details").getJSONObject(0);
		assertEquals(phone, stored.getString("phone"));
		assertEquals("2", stored.getString("shop_type"));
		// The stored address joins province, city and detail address with commas in that order.
		assertEquals("山西省,大同市,中山路8号", stored.getString("shop_address"));
		assertEquals("李经理", stored.getString("lianxi_person"));

		// Pausing and resuming main makes the mine tab redraw with the new login.
		mc.pause().resume();
		waitUntil(() -> screenText(main.findViewById(R.id.ll_personal_loginInfo)).contains("账户测试轴承店"));
		ImageView badge = (ImageView) main.findViewById(R.id.iv_personal_vip_cetirFlag);
		// A freshly registered shop shows the not-certified badge.
		assertEquals(R.mipmap.certification_not, shadowOf(badge.getDrawable()).getCreatedFromResId());

		click(main, R.id.btn_logout);
		assertEquals("", SharedPreferencesUtils.get(app, MyConstants.SP_USERID));
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_personal_clickToLogin).getVisibility());
		// Logging out clears the stored id and swaps the two rows: the login prompt shows and the
		// logout button is gone.
		assertEquals(View.GONE, main.findViewById(R.id.btn_logout).getVisibility());
	}

	@Test
	public void wrongPasswordUnknownPhoneAndTakenPhoneAreRefused() throws Exception {
		String phone = "13911140002";
		// The user is inserted straight into the backend, so only the login and register refusals
		// are exercised.
		post("user_insert", "phone", phone, "password", "right1", "shop_name", "拒绝测试店", "shop_type", "1",
				"shop_address", "河北省,唐山市,路1号", "lianxi_person", "赵");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		logIn(login, phone, "wrong1");
		awaitToast("密码错误");
		logIn(login, "13911149999", "right1");
		awaitToast("该手机号未注册");
		assertFalse(login.isFinishing());
		// After the two refused logins, no user id is stored.
		assertEquals("", SharedPreferencesUtils.get(app, MyConstants.SP_USERID));

		ActivityController<RegisterActivity> rc = Robolectric.buildActivity(RegisterActivity.class).setup();
		register(rc, phone, "重复注册店");
		awaitToast("该手机号已注册");
		// After the server refuses a taken phone, registration stays on step 2 (page 1).
		assertEquals(1, RegisterActivity.viewPager.getCurrentItem());
	}

	@Test
	public void gatedActionOpensLoginAndRunsOnceAfterIt() throws Exception {
		String phone = "13911140003";
		post("user_insert", "phone", phone, "password", "gate12", "shop_name", "门槛测试店", "shop_type", "1",
				"shop_address", "河北省,保定市,路3号", "lianxi_person", "孙");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.tv_mine);
		click(main, R.id.ll_personal_setting);
		LoginActivity login = follow(main, LoginActivity.class);
		// Before logging in, no further activity is queued on main, so the setting screen has not
		// been opened yet.
		assertNull(shadowOf(main).getNextStartedActivity());
		logIn(login, phone, "gate12");
		waitUntil(login::isFinishing);
		// After login, the pending action runs and main opens the setting screen it was gated on.
		assertEquals(MineSettingActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		click(main, R.id.ll_personal_clickToLogin);
		LoginActivity later = follow(main, LoginActivity.class);
		logIn(later, phone, "gate12");
		waitUntil(later::isFinishing);
		// A second login through the plain login row starts nothing, so the gated action ran only
		// once.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void forgottenPasswordIsResetThenTheNewOneLogsIn() throws Exception {
		String phone = "13911140004";
		post("user_insert", "phone", phone, "password", "old123", "shop_name", "忘记密码店", "shop_type", "1",
				"shop_address", "河北省,邯郸市,路4号", "lianxi_person", "周");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.tv_login_forgetPassword);
		ForgetPasswordActivity forget = follow(login, ForgetPasswordActivity.class);
		type(forget, R.id.et_forgetPassword_inputPhone, phone);
		click(forget, R.id.tv_forgetPassword_getCode);
		type(forget, R.id.et_forgetPassword_registCode, smsCode(phone));
		type(forget, R.id.et_forgetPassword_newPwd, "new456");
		type(forget, R.id.et_forgetPassword_confirmNewPwd, "new456");
		click(forget, R.id.btn_forgetPassword_confirm);
		awaitToast("修改密码成功！");

		// A success of 0 shows that the old password no longer logs in.
		assertEquals(0, post("user_dodenglu", "phone", phone, "password", "old123").getInt("success"));
		logIn(login, phone, "new456");
		waitUntil(login::isFinishing);
		// A successful login stores the phone as the user name.
		assertEquals(phone, SharedPreferencesUtils.get(app, MyConstants.SP_USERNAME));
	}

	@Test
	public void changedPasswordFromTheSettingsLogsIn() throws Exception {
		String phone = "13911140005";
		String id = post("user_insert", "phone", phone, "password", "first1", "shop_name", "改密码店", "shop_type", "2",
				"shop_address", "河北省,秦皇岛市,路5号", "lianxi_person", "吴").getString("user_id");
		// Saving the id directly stands in for a login, so the settings screen opens as a
		// logged-in user.
		SharedPreferencesUtils.save(app, MyConstants.SP_USERID, id);
		MineSettingActivity setting = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
		click(setting, R.id.ll_personal_mineSetting_updatePassword);
		UpdatePasswordActivity update = follow(setting, UpdatePasswordActivity.class);
		// The change screen takes only the new password and its confirmation.
		type(update, R.id.et_updatePassword_newPwd, "second2");
		type(update, R.id.et_updatePassword_confirmNewPwd, "second2");
		click(update, R.id.btn_updatePassword_confirm);
		awaitToast("修改密码成功！");
		assertTrue(update.isFinishing());
		// The new password logs in (success 1) and the old one is refused (success 0).
		assertEquals(1, post("user_dodenglu", "phone", phone, "password", "second2").getInt("success"));
		assertEquals(0, post("user_dodenglu", "phone", phone, "password", "first1").getInt("success"));
	}

	@Test
	public void feedbackGoesToTheServerWithTheUsersId() throws Exception {
		String id = post("user_insert", "phone", "13911140007", "password", "idea12", "shop_name", "反馈测试店", "shop_type", "1",
				"shop_address", "河北省,沧州市,路7号", "lianxi_person", "郑").getString("user_id");
		SharedPreferencesUtils.save(app, MyConstants.SP_USERID, id);
		MineSettingActivity setting = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
		click(setting, R.id.ll_personal_mineSetting_suggestion);
		SuggestionActivity suggestion = follow(setting, SuggestionActivity.class);
		type(suggestion, R.id.et_suggestion_inputSuggestion, "希望增加轴承型号对照表");
		click(suggestion, R.id.btn_suggestion_confirm);
		awaitToast("提交成功！");
		assertTrue(suggestion.isFinishing());
		// Reads the first stored fankui record; this is the only test in the class that submits
		// non-empty feedback.
		JsonObject stored = backend().records("fankui").get(0);
		assertEquals(id, stored.get("user_id").getAsString());
		assertEquals("希望增加轴承型号对照表", stored.get("content").getAsString());
	}

	@Test
	public void settingsRowsAndTheCustomerServiceCall() throws Exception {
		MineSettingActivity setting = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
		click(setting, R.id.ll_personal_mineSetting_suggestion);
		SuggestionActivity suggestion = follow(setting, SuggestionActivity.class);
		click(suggestion, R.id.btn_suggestion_confirm);
		// An empty suggestion is refused without a request, so the toast is read at once without
		// waiting.
		assertEquals("请输入建议！", ShadowToast.getTextOfLatestToast());
		click(setting, R.id.ll_personal_mineSetting_softVersion);
		SoftwareVersionActivity version = follow(setting, SoftwareVersionActivity.class);
		assertEquals("软件版本", ((TextView) version.findViewById(R.id.tv_title)).getText().toString());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.tv_mine);
		click(main, R.id.ll_personal_customSerivice);
		// The customer-service dialog is an activity started by main, so it is followed like a
		// screen.
		CustomAlertDialog dialog = follow(main, CustomAlertDialog.class);
		String shown = screenText(dialog.getWindow().getDecorView());
		assertTrue(shown.contains("联系电话") && shown.contains(MyConstants.CUSTOMER_SERVICE_PHONE));
		click(dialog, R.id.btn_custom_alertDialog_confirm);
		assertTrue(dialog.isFinishing());
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// Confirming finishes the dialog, and main then starts an ACTION_CALL to the service
		// number as a tel: URI.
		assertEquals("tel:" + MyConstants.CUSTOMER_SERVICE_PHONE, call.getDataString());
	}

	@Test
	public void mistakesAreAnsweredByTheirMessages() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		logIn(login, "", "abc123");
		// Checks that run before any request show their toast at once, so no wait is needed.
		assertEquals(MyConstants.INPUT_PHONE, ShadowToast.getTextOfLatestToast());

		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		String phone = "13911140006";
		type(reg, R.id.et_register_phone, phone);
		type(reg, R.id.et_register_password, "abc");
		type(reg, R.id.et_register_code, "1234");
		click(reg, R.id.btn_register_next);
		// A password shorter than six characters is refused before the code is checked.
		assertEquals("密码至少输入6位！", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.et_register_password, "abc123");
		click(reg, R.id.tv_register_getCode);
		String code = smsCode(phone);
		// Types a code that surely differs from the real one: "1111" if the real code is "0000",
		// otherwise "0000".
		type(reg, R.id.et_register_code, code.equals("0000") ? "1111" : "0000");
		click(reg, R.id.btn_register_next);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// A wrong code keeps registration on step 1 (page 0).
		assertEquals(0, RegisterActivity.viewPager.getCurrentItem());
	}
}
