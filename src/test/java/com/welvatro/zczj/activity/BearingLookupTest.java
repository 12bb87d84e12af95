/*
 * Checks the bearing search screen against the backend's catalogue. setUp builds the search screen
 * and waits until its type list has loaded. Each test fills the model or dimension fields and
 * starts a query. results() then builds the result screen from the Intent the search sent and
 * waits for rows. Its text is compared as screenText renders it, fields separated by newlines. The
 * type is chosen by building the picker from the Intent the search screen sent, with the search
 * screen paused and then resumed around it.
 */
package com.welvatro.zczj.activity;

import static com.welvatro.zczj.support.TestSupport.backend;
import static com.welvatro.zczj.support.TestSupport.refusing;
import static com.welvatro.zczj.support.TestSupport.screenText;
import static com.welvatro.zczj.support.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.common.MyConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Bearing lookup: 型号检索 → 查询结果 from the stored catalogue (xinghaochaxun), type through the tag picker. */
@RunWith(RobolectricTestRunner.class)
public class BearingLookupTest {

	/**
	 * Kept so a test can pause and resume the search screen around the type picker.
	 */
	private ActivityController<ModeSearchActivity> screen;
	private ModeSearchActivity search;

	@Before
	public void setUp() throws Exception {
		backend();
		MyConstants.tagsAlreadySelectedModelLists = null; // a type picked earlier would be shown and sent
		screen = Robolectric.buildActivity(ModeSearchActivity.class).setup();
		search = screen.get();
		// modeLists is filled once the type list has arrived from the server; the queries and the
		// picker need it.
		waitUntil(() -> search.modeLists != null);
	}

	private String results() throws Exception {
		// This consumes the Intent the query sent, so each test can call results() only once per
		// query.
		Intent sent = shadowOf(search).getNextStartedActivity();
		assertEquals(BearingSearchResultActivity.class.getName(), sent.getComponent().getClassName());
		final Activity result = Robolectric.buildActivity(BearingSearchResultActivity.class, sent).setup().get();
		// Polls until the list has at least one child, because the results arrive asynchronously.
		waitUntil(() -> ((ListView) result.findViewById(R.id.xlv_bearingResult_list)).getChildCount() > 0);
		return screenText(result.getWindow().getDecorView());
	}

	/**
	 * Sets text directly, without TestSupport's typing helper, on the kept search screen.
	 */
	private void type(int id, String text) {
		((EditText) search.findViewById(id)).setText(text);
	}

	@Test
	public void byModelShowsTheCatalogueRow() throws Exception {
		type(R.id.et_modeSearch_mode, "6205");
		search.findViewById(R.id.btn_modeSearch_query).performClick();
		String shown = results();
		// The whole catalogue row must appear in this field order; 6206 must be absent, so only
		// the exact model matches.
		assertTrue(shown, shown.contains("6205\n205\n25\n52\n15\n0.128\n深沟球轴承"));
		assertFalse(shown, shown.contains("6206"));
	}

	@Test
	public void byDimensionsAndTypeFromTheKeyboard() throws Exception {
		type(R.id.et_modeSearch_inner, "25");
		type(R.id.et_modeSearch_outer, "52");
		type(R.id.edt_wide, "15");
		search.findViewById(R.id.ll_modeSearch_productType).performClick();
		Intent tags = shadowOf(search).getNextStartedActivity();
		// Paused as if the picker covered it; resume below plays the return.
		screen.pause();
		TagsSelectActivity picker = Robolectric.buildActivity(TagsSelectActivity.class, tags).setup().get();
		picker.findViewById(R.id.tv_right).performClick(); // 完成 with nothing chosen
		assertEquals("至少选择一个标签！", ShadowToast.getTextOfLatestToast());
		ListView types = (ListView) picker.findViewById(R.id.lv_tagsSelect_contentList);
		// Runs pending tasks so the list has created its rows before getChildAt is read.
		shadowOf(Looper.getMainLooper()).idle();
		int row = 0;
		// Scans visible rows until one shows the wanted type's label.
		while (!screenText(types.getChildAt(row)).contains("圆柱滚子轴承")) {
			row++;
		}
		// The row index serves as both the position and the id of the click.
		types.performItemClick(types.getChildAt(row), row, row);
		picker.findViewById(R.id.tv_right).performClick();
		assertTrue(picker.isFinishing());
		screen.resume();
		assertEquals("圆柱滚子轴承", ((TextView) search.findViewById(R.id.tv_modeSearch_productType)).getText().toString());
		((EditText) search.findViewById(R.id.edt_wide)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		String shown = results();
		assertTrue(shown, shown.contains("NU205"));
		// Rows of other types with the same 25, 52 and 15 dimensions must not appear once the type
		// is chosen.
		assertFalse(shown, shown.contains("6205") || shown.contains("1205\n"));
	}

	@Test
	public void aRefusedTypeListOpensNoPicker() throws Exception {
		// refusing() comes from TestSupport and is set before the screen is built, so the
		// type-list request is refused.
		refusing();
		ModeSearchActivity refused = Robolectric.buildActivity(ModeSearchActivity.class).setup().get();
		Dialog loading = ShadowDialog.getLatestDialog();
		// Waits for the loading dialog to close, which marks the refused request as done.
		waitUntil(() -> !loading.isShowing());
		refused.findViewById(R.id.ll_modeSearch_productType).performClick();
		// With no type list loaded, tapping the type row starts no picker.
		assertNull(shadowOf(refused).getNextStartedActivity());
	}

	@Test
	public void aModelNotInTheCatalogueShowsNoResult() throws Exception {
		type(R.id.et_modeSearch_mode, "XYZ-404");
		search.findViewById(R.id.btn_modeSearch_query).performClick();
		// A model absent from the catalogue still opens the result screen, which shows 无结果.
		assertTrue(results().contains("无结果"));
	}
}
