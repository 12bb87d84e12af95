/*
 * Shows one shop's enterprise news as a paged list with pull-to-refresh and load-more. Each
 * request carries the id from the starting intent, the page number and a page size of 12. The
 * response handler parses the reply, reports success or failure to the refresh layout according to
 * the current page, and then rebuilds or updates the list adapter. Every path shares curPage:
 * load-more raises it before requesting, and each failure path lowers it again when it is above 1,
 * so a page that failed is requested again next time.
 */
package com.welvatro.zczj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.zczj.R;
import com.welvatro.zczj.adapter.EnterpriseDynamicAdapter;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.integration.volley.GsonUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.model.EnterpriseDynamicDatasourceModel;
import com.welvatro.zczj.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class EnterpriseDynamicActivity extends BaseActivity {
		//标题
	ImageButton backIB;
	TextView titleTV;
		
	EnterpriseDynamicActivity mThis=this;
		//列表
	private XtomListView mListView=null;
		private RefreshLoadmoreLayout refreshLoadmoreLayout=null;
		//适配器
		EnterpriseDynamicAdapter mAdapter=null;
		/**
		 * Holds the last parsed response; only its first element is read, for the success flag,
		 * the news rows and the total count.
		 */
		List<EnterpriseDynamicDatasourceModel> dataSourceLists=null;
		List<EnterpriseDynamicDatasourceModel.EnterpriseDynamicModel> mLists=null;
		/**
		 * One-based page number where 1 means a refresh and anything higher a load-more, which
		 * decides the layout callback chosen in loadSuccess and loadFailed.
		 */
		int curPage=1;
		String page_size="12";
		String id="1";
		
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_enterprise_dynamic);
		
		backIB=(ImageButton)findViewById(R.id.imgbtn_left);
		backIB.setVisibility(View.VISIBLE);
		backIB.setOnClickListener(this);
		titleTV=(TextView)findViewById(R.id.tv_title);
		titleTV.setText("企业动态");
		
		mListView=(XtomListView)findViewById(R.id.xlv_senterprise_dynamic_list);
		refreshLoadmoreLayout=(RefreshLoadmoreLayout)findViewById(R.id.rfl_enterprise_dynamic_refresh);
		
	}

	@Override
	public void initData() {
		
		Intent mIntent=getIntent();
		// Replaces the default "1"; Intent.getStringExtra returns null when no "id" extra was
		// passed.
		id=mIntent.getStringExtra("id");
	}

	@Override
	public void refreshNetworkData() {
		
		NetworkRequest.requestEnterpriseDynamicDataAboutShopDetails(mThis, curPage, page_size, id);
	}

	@Override
	public void setListener() {
		refreshLoadmoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout refreshLayout) {
				refreshData();

			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout loadmoreLayout) {
				// Raised before the request so that it asks for the next page; from page 2 this
				// requests page 3.
				curPage++;
				refreshNetworkData();

			}

			
		});
	}

	/**
	 * Clearing the adapter after the request is sent makes the next refreshDynamicListData build a
	 * new adapter and set it on the list, instead of updating through updateData.
	 */
	private void refreshData() {
		curPage = 1;
		refreshNetworkData();
		mAdapter = null;
	}

	@Override
	public void onRequestStart(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case ENTERPRISE_DYNAMIC:
			this.showProgressDialog("");
			break;

		default:
			break;
		}
	}

	@Override
	public void onRequestSucccess(JSONObject response,
			NetworkConstants networkConstants) {
		switch (networkConstants) {
		case ENTERPRISE_DYNAMIC:
			try {
				dataSourceLists = GsonUtils.parseJsonArrayWithGson(response.toString(), EnterpriseDynamicDatasourceModel.class);
				if (dataSourceLists.get(0).getSuccess() == 1) {
					loadSuccess();
				} else {
					// loadFailed runs before the page is lowered, so it still sees the page that
					// failed: if page 3 fails, loadmoreFailed is called and curPage then drops to
					// 2.
					loadFailed();
					if (curPage > 1) curPage--;
				}
				// Runs on both outcomes; an empty parsed array or a total count that is not a
				// number throws into the catch below, which skips the list update but still
				// reaches cancelProgressDialog.
				refreshDynamicListData(-1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
		this.cancelProgressDialog();
	}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case ENTERPRISE_DYNAMIC:
			break;

		default:
			break;
		}
		// The last parsed response is dropped first, so its rows are not added again: the shown
		// rows stay, or a new list starts empty.
		loadFailed();
		if (curPage > 1) curPage--;
		dataSourceLists = null;
		refreshDynamicListData(-1);
		cancelProgressDialog();
	}
	private void loadFailed() {
		if (curPage == 1) {
			refreshLoadmoreLayout.refreshFailed();
		} else {
			refreshLoadmoreLayout.loadmoreFailed();
		}
	}

	private void loadSuccess() {
		if (curPage == 1) {
			refreshLoadmoreLayout.refreshSuccess();
		} else {
			refreshLoadmoreLayout.loadmoreSuccess();
		}
	}
	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case ENTERPRISE_DYNAMIC:
			CustomToast.showToast(getApplicationContext(), "获取信息失败");
			break;

		default:
			break;
		}
		loadFailed();
		if (curPage > 1) curPage--;
		dataSourceLists = null;
		// Passes -4 where the success and request-failed paths pass -1; the adapter receives the
		// value through setFailtype.
		refreshDynamicListData(-4);
		cancelProgressDialog();
	}

	@Override
	public void onClickView(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_left:
			mThis.finish();
			break;

		default:
			break;
		}
	}
	
	private void refreshDynamicListData(int failtype) {
		int totalCounts = 0;
		// With no response the rows become a new empty list and the total stays 0.
		if (dataSourceLists != null) {
			mLists = dataSourceLists.get(0).getNews_arr();
			totalCounts = Integer.valueOf(dataSourceLists.get(0).getTotalCount());
		} else {
			mLists = new ArrayList<>();
		}
		// A null adapter, at start or after refreshData, gets a fresh adapter that is set on the
		// list; otherwise updateData receives the new rows and total, which is the path load-more
		// pages take.
		if (mAdapter == null) {
			mAdapter = new EnterpriseDynamicAdapter(mThis, mLists);
			mAdapter.setEmptyString("无结果");
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.setEmptyString("无结果");
			mAdapter.updateData(mLists, totalCounts);
		}
		mAdapter.setFailtype(failtype);
	}

}
