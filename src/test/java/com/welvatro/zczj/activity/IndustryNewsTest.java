/*
 * Opens the home screen, waits for its news rows, then clicks rows, the exhibition tab and the
 * "more" link. From each screen that opens, it reads the address its WebView last loaded through
 * Robolectric's shadow. follow yields the screen a click started, so each assertion ties a row or
 * tab to the address the code builds for it, including the row's id in the details addresses.
 */
package com.welvatro.zczj.activity;

import static com.welvatro.zczj.support.TestSupport.backend;
import static com.welvatro.zczj.support.TestSupport.follow;
import static com.welvatro.zczj.support.TestSupport.screenText;
import static com.welvatro.zczj.support.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.welvatro.zczj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Industry news and exhibitions: the home tab's rows and "more" open pages whose addresses the code builds. */
@RunWith(RobolectricTestRunner.class)
public class IndustryNewsTest {

	/**
	 * Reads the last URL handed to that WebView's load call; it is null if nothing was loaded.
	 */
	private static String loaded(Activity screen, int webViewId) {
		return shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
	}

	@SuppressWarnings("unchecked")
	@Test
	public void homeRowsOpenTheirPagesAndMoreOpensBothLists() throws Exception {
		backend();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil(() -> screenText(main.getWindow().getDecorView()).contains("高端精密轴承国产化进程加快"));
		ListView rows = (ListView) main.findViewById(R.id.lv_sy_professionExhibitlist);

		rows.performItemClick(null, 2, 2); // the second news row (the header is row 0)
		assertEquals("http://www.app-site.example/index.php/Home/News/hangye_details.html?id=2",
				loaded(follow(main, ProfessionDetailsActivity.class), R.id.wv_professionDynamic_content));

		// Switching the header to exhibitions changes what the rows open; idling the main looper
		// lets the switch's posted work run before the row at position 3 is clicked.
		main.findViewById(R.id.tv_headerView_professionExhibit_exhibit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		rows.performItemClick(null, 3, 3);
		assertEquals("http://www.expo-news.example/index.php/Home/News/zhanhui_details.html?id=3",
				loaded(follow(main, ExhibitionDetailsActivity.class), R.id.wv_exhibition_content));

		main.findViewById(R.id.ll_headerView_professionExhibitMore).performClick();
		ProfessionAndExhibitionActivity more = follow(main, ProfessionAndExhibitionActivity.class);
		assertEquals("http://www.news-portal.example/index.php/Home/News/index_hangye.html",
				loaded(more, R.id.wv_prfession_list_content));
		// Same on the "more" screen: the exhibition tab loads its own list address once the looper
		// has run.
		more.findViewById(R.id.tv_professionExhibit_exhibit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://www.bearings-portal.example/index.php/Home/News/index_zhanhui.html",
				loaded(more, R.id.wv_exhibition_list_content));
	}
}
