/*
 * Tests the update path against a second backend started from a copy of the seed whose config
 * names another latest_version and must_download, with app.host pointed at it. From the splash
 * dialog, a click downloads the served file and starts an ACTION_VIEW intent for a package archive
 * whose bytes match the seed APK. A server stopped under the dialog yields a toast and a closed
 * progress dialog. The settings' version screen checks first against the default server, then
 * against the newer one. Further tests cover the forced-update text, cancel, and unreadable or
 * refused checks. setUp saves app.host; tearDown restores it, resets MyConstants.curVersion and
 * stops the second server.
 */
package com.welvatro.zczj.activity;

import static com.welvatro.zczj.support.TestSupport.backend;
import static com.welvatro.zczj.support.TestSupport.follow;
import static com.welvatro.zczj.support.TestSupport.nextStarted;
import static com.welvatro.zczj.support.TestSupport.refusing;
import static com.welvatro.zczj.support.TestSupport.screenText;
import static com.welvatro.zczj.support.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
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
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import backend.BackendServer;

/** The update job: the splash's and the version screen's dialog against a server whose seed names a newer version, the download, the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

	/**
	 * Relative to the working directory; each temporary seed directory gets a copy so the second
	 * server can serve it under /files/app.apk.
	 */
	private static final Path APK = Paths.get("stubs/backend/files/app.apk");
	private Application app;
	private BackendServer newer;
	private String host;

	@Before
	public void setUp() throws Exception {
		backend();
		app = RuntimeEnvironment.getApplication();
		// Kept so tearDown can point the app back at the shared server after serverWith has
		// redirected it.
		host = System.getProperty("app.host");
		SharedPreferencesUtils.save(app, MyConstants.SP_GUIDE, "1");
	}

	@After
	public void tearDown() {
		System.setProperty("app.host", host);
		// curVersion is static and outlives the test, so it is put back to "210" whatever the test
		// did, keeping later version checks on the same footing.
		MyConstants.curVersion = "210";
		if (newer != null) {
			newer.stop();
		}
	}

	/** A second server whose seed copy (beside its own files/app.apk) answers the given version config. */
	private void serverWith(String latestVersion, String mustDownload) throws Exception {
		// The server serves /files/ paths from beside its seed, so the temporary directory holds
		// both seed.json and files/app.apk.
		Path dir = Files.createTempDirectory("seed");
		Files.createDirectories(dir.resolve("files"));
		Files.copy(APK, dir.resolve("files/app.apk"));
		// Rewrites the exact config text of the seed, for example "v210"/"0" into "v211"/"1" for
		// serverWith("v211", "1"). If the seed's text differs in spacing, replace changes nothing
		// and the server answers the default config.
		String seed = new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8)
				.replace("\"latest_version\": \"v210\", \"must_download\": \"0\"",
						"\"latest_version\": \"" + latestVersion + "\", \"must_download\": \"" + mustDownload + "\"");
		Files.write(dir.resolve("seed.json"), seed.getBytes(StandardCharsets.UTF_8));
		// BackendServer.start reads backend.seed. Clearing it in finally, even when start throws,
		// makes later starts such as TestSupport.backend() use the default seed.
		System.setProperty("backend.seed", dir.resolve("seed.json").toString());
		try {
			// Port 0 lets the system pick a free port, read back through port().
			newer = BackendServer.start(0);
		} finally {
			System.clearProperty("backend.seed");
		}
		System.setProperty("app.host", "127.0.0.1:" + newer.port());
	}

	/** Opens the splash and lets its version check answer and its 2 s wait pass. */
	private static SplashActivity splash() throws Exception {
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			// The dialog must also be showing: after ShadowDialog.reset or an earlier dismissal, a
			// stale latest dialog would otherwise end the wait too early.
			return shadowOf(splash).peekNextStartedActivity() != null
					|| (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		});
		return splash;
	}

	private static void click(Dialog dialog, int id) {
		dialog.getWindow().getDecorView().findViewById(id).performClick();
	}

	@Test
	public void theUpdateIsDownloadedFromTheServerAndHandedToTheInstaller() throws Exception {
		serverWith("v211", "0");
		final SplashActivity splash = splash();
		Dialog update = ShadowDialog.getLatestDialog();
		assertTrue(update.isShowing());
		assertTrue(screenText(update.getWindow().getDecorView()).contains("有最新的版本软件"));
		// Nothing is started while the dialog is up; the splash waits for the user's choice.
		assertNull(shadowOf(splash).peekNextStartedActivity());
		click(update, R.id.tv_update_version_update);
		// The download runs off the main thread, so the test polls until the installer intent has
		// been started.
		waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);

		// getNextStartedActivity consumes the intent, unlike the peek used while waiting.
		Intent install = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The intent's data path is the downloaded file, and its bytes must equal the APK the
		// second server served.
		assertArrayEquals(Files.readAllBytes(APK), Files.readAllBytes(new File(install.getData().getPath()).toPath()));

		// Next start, as the new version: the launcher shows the guide again, and the splash finds no newer version.
		ShadowDialog.reset();
		Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(GuideActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		// Stores the guide flag again, as setUp did, before the next splash runs.
		SharedPreferencesUtils.save(app, MyConstants.SP_GUIDE, "1");
		SplashActivity again = splash();
		// The same server still names v211, yet no dialog appears, which shows that the started
		// app now counts as that version.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aDownloadThatFailsSaysSoAndClosesItsDialog() throws Exception {
		serverWith("v211", "0");
		SplashActivity splash = splash();
		Dialog update = ShadowDialog.getLatestDialog();
		// Stopping the server after the dialog is shown makes the download's connection fail; the
		// field is set to null so tearDown does not stop it a second time.
		newer.stop();
		newer = null;
		click(update, R.id.tv_update_version_update);
		// After the click, the latest dialog is the download's progress dialog, not the update
		// dialog.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		waitUntil(() -> "连接失败，请检查网络连接！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(progress.isShowing());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void theVersionScreenShowsTheVersionAndOffersANewerOne() throws Exception {
		// Runs first against the shared server set in setUp, whose seed names v210, the same as
		// curVersion, so the check reports no update and shows no dialog.
		MineSettingActivity setting = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
		setting.findViewById(R.id.ll_personal_mineSetting_softVersion).performClick();
		SoftwareVersionActivity version = follow(setting, SoftwareVersionActivity.class);
		assertEquals("当前版本：v210", ((TextView) version.findViewById(R.id.tv_updateVersion_curVersion)).getText().toString());
		version.findViewById(R.id.tv_updateVersion_update).performClick();
		waitUntil(() -> "已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(ShadowDialog.getLatestDialog());

		// The version screen stays open while app.host moves to the newer server, so the next
		// click's check reaches that server.
		serverWith("v211", "0");
		version.findViewById(R.id.tv_updateVersion_update).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		assertTrue(screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("有最新的版本软件"));
		click(ShadowDialog.getLatestDialog(), R.id.tv_update_version_update);
		waitUntil(() -> shadowOf(version).peekNextStartedActivity() != null);
		assertEquals(Intent.ACTION_VIEW, shadowOf(version).getNextStartedActivity().getAction());
	}

	@Test
	public void cancelGoesOnUnlessTheUpdateIsForced() throws Exception {
		serverWith("v211", "1");
		splash();
		// A must_download of "1" shows the forced wording; the server is then stopped and dialogs
		// reset before a non-forced server is started.
		assertTrue(screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("必须升级"));
		newer.stop();
		newer = null;
		ShadowDialog.reset();
		serverWith("v211", "0");
		SplashActivity splash = splash();
		click(ShadowDialog.getLatestDialog(), R.id.tv_update_version_cancel);
		// Cancel on a non-forced dialog lets the splash go on; 3 s of looper time covers its 2 s
		// wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aVersionCheckTheSplashCannotReadOrIsRefusedGoesOnToMain() throws Exception {
		// "v2.1.1" is a version string the splash cannot read, and refusing() answers success 0;
		// in both cases the splash still starts MainActivity.
		serverWith("v2.1.1", "0");
		nextStarted(splash(), MainActivity.class);
		refusing();
		nextStarted(splash(), MainActivity.class);
	}
}
