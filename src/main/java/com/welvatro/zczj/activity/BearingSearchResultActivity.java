/*
 * Runs a paged bearing search. initData copies the criteria from the launching intent. Each
 * refresh or load-more gesture adjusts curPage and calls refreshNetworkData, which sends those
 * criteria with a page size of 12. The callbacks settle the refresh layout through loadFinished,
 * hand the parsed page (or an empty one on failure) to showResult, and close the progress dialog
 * opened in onRequestStart. curPage and resultAdapter are shared between the gesture handlers and
 * the callbacks.
 */
package com.welvatro.zczj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.zczj.R;
import com.welvatro.zczj.adapter.BearingResultAdapter;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.integration.volley.GsonUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.model.BearingResultDataSourceModel;
import com.welvatro.zczj.view.CustomToast;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 型号查询结果：按 ModeSearchActivity 传来的型号、内径、外径、宽度、重量、类型分页查询
 */
public class BearingSearchResultActivity extends BaseActivity {

	BearingSearchResultActivity mThis = this;

	ImageButton backIB;
	TextView titleTV;
	private RefreshLoadmoreLayout refreshLoadmoreLayout;
	private XtomListView resultListView;
	private BearingResultAdapter resultAdapter = null;

	/**
	 * 1 means the next reply belongs to a refresh; loadFinished uses this to choose between the
	 * header and the footer.
	 */
	private int curPage = 1;
	String page_size = "12";
	/**
	 * Search criteria from the launching intent; a missing extra becomes null and is sent on as
	 * null.
	 */
	String type = "", newMode = "", nei = "", wai = "", width = "", weight = "";

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bearing_search_result);
		backIB = (ImageButton) findViewById(R.id.imgbtn_left);
		backIB.setVisibility(View.VISIBLE);
		backIB.setOnClickListener(this);
		titleTV = (TextView) findViewById(R.id.tv_title);
		titleTV.setText("查询结果");
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.rll_bearingResult_refresh);
		resultListView = (XtomListView) findViewById(R.id.xlv_bearingResult_list);
	}

	@Override
	public void initData() {
		Intent mIntent = getIntent();
		newMode = mIntent.getStringExtra("modelname");
		width = mIntent.getStringExtra("width");
		nei = mIntent.getStringExtra("diameter_inner");
		weight = mIntent.getStringExtra("weight");
		wai = mIntent.getStringExtra("diameter_outer");
		type = mIntent.getStringExtra("typename");
	}

	@Override
	public void setListener() {
		refreshLoadmoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout container) {
				curPage = 1;
				// Dropping the adapter makes showResult build a fresh one from the first page
				// instead of calling updateData on the old list.
				resultAdapter = null;
				refreshNetworkData();
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout container) {
				// Advanced before the request, so loadFinished sees a page above 1 and settles the
				// footer.
				curPage++;
				refreshNetworkData();
			}
		});
	}

	@Override
	public void refreshNetworkData() {
		NetworkRequest.requestModeSearchData(mThis, curPage, page_size, type, newMode, nei, wai, width, weight);
	}

	@Override
	public void onClickView(View v) {
		if (v.getId() == R.id.imgbtn_left)
			finish();
	}

	@Override
	public void onRequestStart(NetworkConstants function) {
		showProgressDialog("");
	}

	@Override
	public void onRequestSucccess(JSONObject response, NetworkConstants function) {
		List<BearingResultDataSourceModel.BearingResultModel> pageLists = new ArrayList<BearingResultDataSourceModel.BearingResultModel>();
		int totalCounts = 0;
		try {
			// The reply is parsed as a JSON array and only its first element is used.
			BearingResultDataSourceModel dataSource = GsonUtils.parseJsonArrayWithGson(
					response.toString(), BearingResultDataSourceModel.class).get(0);
			if (dataSource.getSuccess() == 1) {
				loadFinished(true);
				if (dataSource.getChaxun_arr() != null)
					pageLists = dataSource.getChaxun_arr();
				// A non-numeric total throws into the catch below; the page already copied into
				// pageLists is still shown, with totalCounts left at 0.
				totalCounts = Integer.valueOf(dataSource.getTotalCount());
			} else {
				loadFinished(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached on success, on a failure flag and on a parse error alike, so the list always
		// gets an adapter; this path passes -1, while onNetworkError passes -4.
		showResult(pageLists, totalCounts, -1);
		cancelProgressDialog();
	}

	@Override
	public void onRequestFailed(NetworkConstants function) {
		loadFinished(false);
		showResult(new ArrayList<BearingResultDataSourceModel.BearingResultModel>(), 0, -1);
		cancelProgressDialog();
	}

	@Override
	public void onNetworkError(NetworkConstants function) {
		CustomToast.showToast(getApplicationContext(), "获取信息失败");
		loadFinished(false);
		showResult(new ArrayList<BearingResultDataSourceModel.BearingResultModel>(), 0, -4);
		cancelProgressDialog();
	}

	private void showResult(List<BearingResultDataSourceModel.BearingResultModel> pageLists, int totalCounts, int failedType) {
		// The first reply after creation or after a refresh creates the adapter with its empty
		// text; later pages go through updateData with the total count.
		if (resultAdapter == null) {
			resultAdapter = new BearingResultAdapter(getApplicationContext(), pageLists);
			resultAdapter.setEmptyString("无结果");
			resultListView.setAdapter(resultAdapter);
		} else {
			resultAdapter.updateData(pageLists, totalCounts);
		}
		resultAdapter.setFailtype(failedType);
	}

	private void loadFinished(boolean success) {
		// Page 1 came from a refresh, so the header is settled; any later page settles the footer.
		if (curPage == 1) {
			if (success)
				refreshLoadmoreLayout.refreshSuccess();
			else
				refreshLoadmoreLayout.refreshFailed();
		} else if (success) {
			refreshLoadmoreLayout.loadmoreSuccess();
		} else {
			refreshLoadmoreLayout.loadmoreFailed();
		}
	}
}
