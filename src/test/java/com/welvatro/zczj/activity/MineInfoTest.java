/*
 * Robolectric tests for MineInfoActivity, the shop profile. Each test registers a user with post,
 * logs in from MainActivity's tv_mine tab through LoginActivity, opens the profile with
 * openProfile, then drives the editing screens and reads the stored user back with stored. The
 * logo is changed by picking a picture from AlbumActivity or the camera and answering the crop
 * request. The Pictures provider supplies the album's files and the camera's output Uri, and
 * chooseLogoSource, pickFromAlbum and crop hand each result back by pausing the profile,
 * delivering the result and resuming it. setUp clears the static MyConstants fields and the saved
 * user id that an earlier test may have set.
 */
package com.welvatro.zczj.activity;

import static com.welvatro.zczj.support.TestSupport.backend;
import static com.welvatro.zczj.support.TestSupport.click;
import static com.welvatro.zczj.support.TestSupport.follow;
import static com.welvatro.zczj.support.TestSupport.followController;
import static com.welvatro.zczj.support.TestSupport.post;
import static com.welvatro.zczj.support.TestSupport.screenText;
import static com.welvatro.zczj.support.TestSupport.smsCode;
import static com.welvatro.zczj.support.TestSupport.text;
import static com.welvatro.zczj.support.TestSupport.type;
import static com.welvatro.zczj.support.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.welvatro.zczj.R;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.select_img.AlbumActivity;
import com.welvatro.zczj.utils.SharedPreferencesUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** J33: the shop profile (MineInfoActivity) opened from Fragment4's header, with the picture picking it uses. */
@RunWith(RobolectricTestRunner.class)
public class MineInfoTest {

	/** The phone's picture store (the media provider, another app): answers the album's query with the pictures made here. */
	public static class Pictures extends ContentProvider {
		/**
		 * The picture files the album lists, in order; setUp clears it and each test adds its own.
		 */
		static final List<String> paths = new ArrayList<>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Answers every query the same way, ignoring projection, selection and order: one DATA
			// column and one row per path in list order, so the album's first cell is the first
			// entry of paths.
			MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
			for (String p : paths) {
				c.addRow(new Object[]{p});
			}
			return c;
		}

		/**
		 * Uris handed out by call, each mapped to the path it was made for; a test reads it to
		 * find where the camera is to write.
		 */
		static final Map<Uri, String> scanned = new HashMap<>();

		/** MediaStore.scanFile, asked when a camera intent leaves the app: files the path under a content Uri. */
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			// Ids count up from the map's size, so the first call on an empty map gets id 1 under
			// the external images Uri and each later call gets a new id.
			Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, scanned.size() + 1);
			scanned.put(uri, path);
			Bundle out = new Bundle();
			// The Uri goes back under EXTRA_STREAM in the result Bundle.
			out.putParcelable(Intent.EXTRA_STREAM, uri);
			return out;
		}

		/**
		 * Returning true marks the provider as started.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	private Application app;
	private String userId;

	@Before
	public void setUp() {
		backend();
		app = RuntimeEnvironment.getApplication();
		// These MyConstants statics outlive a test; they are reset so a value picked in one test
		// is not taken as this test's choice.
		MyConstants.tagsAlreadySelectedModelLists = null;
		MyConstants.UPDATE_SHOP_LINKPHONE = "";
		MyConstants.UPDATE_SHOP_TYPE = "";
		MyConstants.UPDATE_SHOP_ADDRESS = "";
		MyConstants.UPDATE_SHOP_ADDRESS_DETAILS = "";
		// Clears the saved user id so each test starts logged out and must log in through
		// openProfile.
		SharedPreferencesUtils.save(app, MyConstants.SP_USERID, "");
		Pictures.paths.clear();
		// Registers Pictures under the authority "media", so the app's picture queries and scan
		// calls reach it.
		Robolectric.setupContentProvider(Pictures.class, "media");
	}

	/**
	 * Writes a black RGB PNG of the given size, creating missing folders; the tests compare these
	 * bytes with what was uploaded and use the size to tell pictures apart.
	 */
	private static File png(File file, int width, int height) throws Exception {
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	private JSONObject stored() throws Exception {
		// Reads the registered user back from the backend, as the first entry of details.
		return post("user_details", "id", userId).getJSONArray("details").getJSONObject(0);
	}

	/** Registers a shop, logs in from Fragment4 through LoginActivity, then opens the profile from Fragment4's header. */
	private ActivityController<MineInfoActivity> openProfile(ActivityController<MainActivity> mc, String phone, String shop) throws Exception {
		// Shop type "2" and address 河北省,唐山市,路1号, which the profile shows split into 河北省,唐山市 and
		// 路1号.
		userId = post("user_insert", "phone", phone, "password", "pass12", "shop_name", shop, "shop_type", "2",
				"shop_address", "河北省,唐山市,路1号", "lianxi_person", "钱").getString("user_id");
		MainActivity main = mc.get();
		click(main, R.id.tv_mine);
		click(main, R.id.ll_personal_clickToLogin);
		LoginActivity login = follow(main, LoginActivity.class);
		type(login, R.id.et_login_phone, phone);
		type(login, R.id.et_login_password, "pass12");
		click(login, R.id.btn_login);
		waitUntil(login::isFinishing);
		// Pausing and resuming MainActivity brings it back into view after login; its header is
		// then polled until it shows the shop name.
		mc.pause().resume();
		waitUntil(() -> screenText(main.findViewById(R.id.ll_personal_loginInfo)).contains(shop));
		click(main, R.id.ll_personal_loginInfo);
		// Returns the controller, not only the activity, so tests can pause and resume the profile
		// to deliver results.
		return followController(main, MineInfoActivity.class);
	}

	/** Taps the logo row, then the chooser row with the given text; returns the request that row starts. */
	private static IntentForResult chooseLogoSource(MineInfoActivity info, String row) {
		click(info, R.id.ll_mineInfo_headImg);
		ViewGroup rows = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layout_selectList_items);
		for (int i = 0; i < rows.getChildCount(); i++) {
			// Compares whole row texts and clicks every row that matches, not only the first.
			if (rows.getChildAt(i) instanceof TextView && row.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
				rows.getChildAt(i).performClick();
			}
		}
		// Picking a row must close the chooser.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		return shadowOf(info).getNextStartedActivityForResult();
	}

	/** Picks the first picture in the album screen and hands its answer back to the profile. */
	private static IntentForResult pickFromAlbum(ActivityController<MineInfoActivity> ic) {
		IntentForResult album = chooseLogoSource(ic.get(), "从手机相册选择");
		assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
		// The album is asked for one picture at most.
		assertEquals(1, album.intent.getIntExtra("limitCount", 0));
		AlbumActivity a = Robolectric.buildActivity(AlbumActivity.class, album.intent).setup().get();
		GridView grid = (GridView) a.findViewById(R.id.gv_album);
		// One cell per path the provider returned.
		assertEquals(Pictures.paths.size(), grid.getChildCount());
		grid.getChildAt(0).findViewById(R.id.id_item_image).performClick();
		// With a limit of one, tapping one picture finishes the album at once.
		assertTrue(a.isFinishing());
		// Pause, result, resume is the order in which a real return reaches the profile; the
		// request returned afterwards is the crop that result starts.
		ic.pause();
		shadowOf(ic.get()).receiveResult(album.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		ic.resume();
		return shadowOf(ic.get()).getNextStartedActivityForResult();
	}

	/** The crop program writes its picture where the request asks, then answers OK. */
	private static File crop(ActivityController<MineInfoActivity> ic, IntentForResult crop, int width, int height) throws Exception {
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop request names a file Uri in EXTRA_OUTPUT, and its path is where the picture is
		// written.
		File out = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// A width of 0 writes no file, which is how the error test gets an empty crop.
		if (width > 0) {
			png(out, width, height);
		}
		ic.pause();
		// RESULT_OK with an empty Intent, so the profile must read the picture from the output
		// file and not from the answer.
		shadowOf(ic.get()).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		ic.resume();
		return out;
	}

	@Test
	public void logoFromAnAlbumPictureIsCroppedUploadedStoredAndShownAndChangedAgain() throws Exception {
		ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
		ActivityController<MineInfoActivity> ic = openProfile(mc, "13911150001", "头像测试轴承店");
		// 40 × 30, so the later 30 × 30 and 20 × 20 crops can be told from it.
		File photo = png(new File(app.getExternalCacheDir(), "DCIM/shop.png"), 40, 30);
		Pictures.paths.add(png(new File(app.getExternalCacheDir(), "DCIM/other.png"), 8, 8).getPath());
		// Put at index 0, so the album's first cell, which pickFromAlbum taps, is this photo.
		Pictures.paths.add(0, photo.getPath());

		IntentForResult cropRequest = pickFromAlbum(ic);
		assertEquals(Uri.fromFile(photo), cropRequest.intent.getData());
		File cut = crop(ic, cropRequest, 30, 30);
		ImageView preview = (ImageView) ic.get().findViewById(R.id.iv_mineInfo_headImg);
		// Success shows this toast, and the preview is drawn as a circle.
		waitUntil(() -> "信息更改成功！".equals(ShadowToast.getTextOfLatestToast())
				&& preview.getDrawable() instanceof CircleBitmapDisplayer.CircleDrawable);
		String logo = stored().getString("shop_logo");
		// The stored logo is an upload URL on the backend whose bytes are exactly the cropped
		// file.
		assertTrue(logo, logo.startsWith(backend().url() + "/Uploads/"));
		try (InputStream in = new URL(logo).openStream()) {
			assertArrayEquals(Files.readAllBytes(cut.toPath()), in.readAllBytes());
		}
		File again = crop(ic, pickFromAlbum(ic), 20, 20); // a second change on the same screen
		// Waits for the stored URL to change, proving the second upload replaced the first.
		waitUntil(() -> !logo.equals(stored().getString("shop_logo")));
		String latest = stored().getString("shop_logo");
		try (InputStream in = new URL(latest).openStream()) {
			assertArrayEquals(Files.readAllBytes(again.toPath()), in.readAllBytes());
		}

		// Back finishes the profile, and resuming MainActivity redraws its header image.
		click(ic.get(), R.id.imgbtn_left);
		assertTrue(ic.get().isFinishing());
		mc.pause().resume();
		ImageView head = (ImageView) mc.get().findViewById(R.id.riv_personal_headImg);
		waitUntil(() -> head.getDrawable() instanceof CircleBitmapDisplayer.CircleDrawable);
		List<Bitmap> shown = MemoryCacheUtils.findCachedBitmapsForImageUri(latest, ImageLoader.getInstance().getMemoryCache());
		// The cached bitmap for the latest URL is 20 pixels wide, so the header shows the second
		// crop and not the 30-pixel first one.
		assertEquals(20, shown.get(0).getWidth());
	}

	@Test
	public void cameraPhotoGoesToTheCrop() throws Exception {
		ActivityController<MineInfoActivity> ic = openProfile(Robolectric.buildActivity(MainActivity.class).setup(),
				"13911150002", "相机测试轴承店");
		IntentForResult camera = chooseLogoSource(ic.get(), "相机");
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// EXTRA_OUTPUT is a Uri that Pictures.call handed out; scanned maps it back to the path,
		// where the photo is written as the camera would.
		File photo = png(new File(Pictures.scanned.get((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))), 40, 30);
		// The camera answers OK with no data, so the profile must use the path it chose itself.
		shadowOf(ic.get()).receiveResult(camera.intent, Activity.RESULT_OK, null);
		IntentForResult crop = shadowOf(ic.get()).getNextStartedActivityForResult();
		// The crop then works on that same file, given as a file Uri.
		assertEquals(Uri.fromFile(photo), crop.intent.getData());
	}

	@Test
	public void phoneShopTypeAndAddressAreStoredAndShownAgain() throws Exception {
		ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
		ActivityController<MineInfoActivity> ic = openProfile(mc, "13911150003", "资料测试轴承店");
		MineInfoActivity info = ic.get();
		assertTrue(text(info).contains("店铺类型\n贸易型\n企业地址\n河北省,唐山市\n详细地址\n路1号"));

		click(info, R.id.ll_mineInfo_phone);
		PhoneActivity phone = follow(info, PhoneActivity.class);
		type(phone, R.id.et_phone_inputPhone, "13911150099");
		click(phone, R.id.tv_phone_getCode);
		// The code the backend sent for this number, typed back.
		type(phone, R.id.et_phone_registCode, smsCode("13911150099"));
		click(phone, R.id.btn_phone_confirm);
		assertTrue(phone.isFinishing());
		// Pausing and resuming the profile sends the new phone, and the toast confirms it was
		// stored.
		ic.pause().resume();
		waitUntil(() -> "信息更改成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("13911150099", stored().getString("lianxi_phone"));

		click(info, R.id.ll_mineInfo_shopType);
		TagsSelectActivity tags = follow(info, TagsSelectActivity.class);
		((ListView) tags.findViewById(R.id.lv_tagsSelect_contentList)).performItemClick(null, 0, 0);
		click(tags, R.id.tv_right);
		assertTrue(tags.isFinishing());
		// Clears toasts so the wait below needs a new success message and not the phone one.
		ShadowToast.reset();
		ic.pause().resume();
		waitUntil(() -> "信息更改成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", stored().getString("shop_type"));

		click(info, R.id.ll_mineInfo_shopAddress);
		EnterpriseAddressActivity address = follow(info, EnterpriseAddressActivity.class);
		click(address, R.id.tv_enterpriseAddress_chooseAddress);
		// OK on the address picker with its default choice, which the stored address shows to be
		// 河北省,石家庄市.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		type(address, R.id.et_enterpriseAddress_detailAddress, "建设大街9号");
		click(address, R.id.btn_enterpriseAddress_confirm);
		assertTrue(address.isFinishing());
		ShadowToast.reset();
		ic.pause().resume();
		// Province, city and detail are joined with commas into shop_address.
		waitUntil(() -> "河北省,石家庄市,建设大街9号".equals(stored().getString("shop_address")));

		click(info, R.id.imgbtn_left);
		// The profile is destroyed before MainActivity resumes and reloads the shop.
		ic.destroy();
		mc.pause().resume();
		// MainActivity's resume fills MyConstants.SP_SHOPADDRESS with the new address.
		waitUntil(() -> MyConstants.SP_SHOPADDRESS.endsWith("建设大街9号"));
		click(mc.get(), R.id.ll_personal_loginInfo);
		MineInfoActivity again = follow(mc.get(), MineInfoActivity.class);
		// A freshly opened profile shows all three changes read back.
		assertTrue(text(again), text(again).contains("资料测试轴承店\n联系电话\n13911150099\n店铺类型\n生产型\n企业地址\n河北省,石家庄市\n详细地址\n建设大街9号"));
	}

	@Test
	public void emptyAddressWrongPhoneAndAnEmptyCropAreAnsweredByTheirMessages() throws Exception {
		ActivityController<MineInfoActivity> ic = openProfile(Robolectric.buildActivity(MainActivity.class).setup(),
				"13911150004", "错误测试轴承店");
		MineInfoActivity info = ic.get();
		click(info, R.id.ll_mineInfo_shopAddress2);
		EnterpriseAddressActivity address = follow(info, EnterpriseAddressActivity.class);
		// Confirming with nothing chosen, and then with a region but no detail, each gives its own
		// message while the screen stays open.
		click(address, R.id.btn_enterpriseAddress_confirm);
		assertEquals("请选择企业地址！", ShadowToast.getTextOfLatestToast());
		click(address, R.id.tv_enterpriseAddress_chooseAddress);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		click(address, R.id.btn_enterpriseAddress_confirm);
		assertEquals("请输入详细地址！", ShadowToast.getTextOfLatestToast());
		assertFalse(address.isFinishing());

		click(info, R.id.ll_mineInfo_phone);
		PhoneActivity phone = follow(info, PhoneActivity.class);
		// Seven digits is rejected with the input error message.
		type(phone, R.id.et_phone_inputPhone, "1391115");
		click(phone, R.id.tv_phone_getCode);
		assertEquals(MyConstants.INPUT_PHONE_ERROR, ShadowToast.getTextOfLatestToast());

		Pictures.paths.add(png(new File(app.getExternalCacheDir(), "DCIM/none.png"), 8, 8).getPath());
		// Width 0, so the crop writes no file and the upload fails.
		crop(ic, pickFromAlbum(ic), 0, 0);
		waitUntil(() -> "上传图片失败！".equals(ShadowToast.getTextOfLatestToast()));
		// None of the failed steps changed the stored user: logo and phone are still empty and the
		// address is as registered.
		JSONObject user = stored();
		assertEquals("", user.getString("shop_logo"));
		assertEquals("", user.getString("lianxi_phone"));
		assertEquals("河北省,唐山市,路1号", user.getString("shop_address"));
	}
}
