/*
 * Walks the app's start chain screen by screen under Robolectric. Each activity is built from the
 * Intent the previous one started, and the walk stops at the first screen that starts nothing;
 * that last screen's text is printed and drawn to a PNG.
 */
package com.welvatro.zczj;

import static com.welvatro.zczj.support.TestSupport.backend;
import static com.welvatro.zczj.support.TestSupport.screenText;
import static com.welvatro.zczj.support.TestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): Robolectric plays the phone. Starts the backend server replacement,
 * launches the manifest's launcher activity as on a first start, goes through the guide to the main
 * screen, prints what it shows and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		System.out.println("Backend server replacement at " + backend().url());
		// The launcher Intent comes from the package manager, so the manifest decides the first
		// screen.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = Robolectric.buildActivity(
				(Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		// getNextStartedActivity removes the Intent it returns. The loop ends when the current
		// screen has started nothing, which leaves the final screen in screen.
		while ((intent = shadowOf(screen).getNextStartedActivity()) != null) {
			System.out.println("-> " + intent.getComponent().getShortClassName());
			screen = Robolectric.buildActivity(
					(Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
			ViewPager guide = (ViewPager) screen.findViewById(R.id.vp_guidePage);
			if (guide != null) {
				// Jumps straight to the last guide page. The idle runs the tasks this change
				// posted before the entry button is clicked.
				guide.setCurrentItem(guide.getAdapter().getCount() - 1);
				shadowOf(Looper.getMainLooper()).idle();
				screen.findViewById(R.id.btn_guide_entry).performClick();
			}
		}
		final View root = screen.getWindow().getDecorView();
		final ListView routes = (ListView) root.findViewById(R.id.lv_sy_bearingsWlList);
		// The route list's adapter is set asynchronously, so this polls until it exists before the
		// screen is read.
		waitUntil(() -> routes.getAdapter() != null);
		System.out.println("Main screen shows:\n" + screenText(root));

		// With NATIVE graphics mode, drawing produces real pixels; the bitmap takes the decor
		// view's laid-out size.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist, or FileOutputStream throws; try-with-resources
		// closes the file afterwards.
		try (FileOutputStream png = new FileOutputStream("target/main-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		System.out.println("Picture of it: target/main-screen.png");
	}
}
