/*
 * Lists equipment entries with pull-to-refresh, a search box and a button that opens the release
 * screen. initData fills the list with ten empty FacilityInfoModel entries, and refreshNetworkData
 * installs the refresh and item-click listeners instead of sending a request. Each refresh or
 * load-more changes curPage, calls refreshNetworkData again, which installs the listeners anew,
 * and then passes the layout to the failure helper. Tapping a row opens the details screen.
 */
package com.welvatro.zczj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.zczj.R;
import com.welvatro.zczj.adapter.FacilityInfoAdapter;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.model.FacilityInfoModel;
import com.welvatro.zczj.utils.NetworkRefreshRequestFailedUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class FacilityInfoActivity extends BaseActivity {
	//视图控件
		private ImageView backIV;
		private EditText searchET;
		private ImageView searchIV;
		private ImageView releaseIV;
		
		FacilityInfoActivity mThis=this;
		//设备列表
		private XtomListView mListView=null;
		private RefreshLoadmoreLayout refreshLoadmoreLayout=null;
				//适配器
				private FacilityInfoAdapter facilityInfoAdapter=null;
				private List<FacilityInfoModel> mLists=null;
				/**
				 * Zero-based here: a refresh sets it to 0 and each load-more adds 1, so the first
				 * load-more gives 1.
				 */
				private int curPage=0;
	@Override
	public void initView(Bundle savedInstanceState) {
		
		setContentView(R.layout.activity_facility_info);
		backIV=(ImageView)findViewById(R.id.iv_facilityInfo_back);
		backIV.setOnClickListener(this);
		searchIV=(ImageView)findViewById(R.id.iv_facilityInfo_search);
		searchIV.setOnClickListener(this);
		searchET=(EditText)findViewById(R.id.et_facilityInfo_input);
		releaseIV=(ImageView)findViewById(R.id.iv_facilityInfo_release);
		releaseIV.setOnClickListener(this);
		
		mListView=(XtomListView)findViewById(R.id.xlv_facilityInfo_list);
		refreshLoadmoreLayout=(RefreshLoadmoreLayout)findViewById(R.id.rfl_facilityInfo_refresh);
	}

	@Override
	public void initData() {
		initList();
	}

	private void initList() {
		mLists=new ArrayList<FacilityInfoModel>();
		// Ten default-constructed models make ten rows; no request data is used.
		for (int i = 0; i < 10; i++) {
			mLists.add(new FacilityInfoModel());
		}
		facilityInfoAdapter=new FacilityInfoAdapter(getApplicationContext(), mLists);
		mListView.setAdapter(facilityInfoAdapter);
	}

	@Override
	public void refreshNetworkData() {
		refreshLoadmoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout refreshLayout) {
				curPage = 0;
				// No request is sent here; the call only sets both listeners again, and then the
				// helper below receives the layout.
				refreshNetworkData();
				NetworkRefreshRequestFailedUtils.setNetworkRefreshRequestFailedUtils(mThis, refreshLoadmoreLayout);
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout loadmoreLayout) {
				curPage++;
				refreshNetworkData();
				NetworkRefreshRequestFailedUtils.setNetworkRefreshRequestFailedUtils(mThis, refreshLoadmoreLayout);
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Opens the details screen with no extras, whichever row was tapped.
				Intent mIntent=new Intent(mThis,FacilityDetailsActivity.class);
				startActivity(mIntent);
			}
		});
	}

	@Override
	public void setListener() {
		searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The search action is consumed by returning true, so its default handling is
				// skipped; any other action returns false and keeps the default.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onRequestStart(NetworkConstants networkConstants) {
		switch (networkConstants) {
		
		default:
			break;
		}
	}

	@Override
	public void onRequestSucccess(JSONObject response,
			NetworkConstants networkConstants) {
		switch (networkConstants) {
		
		default:
			break;
		}
	}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
		switch (networkConstants) {
		
		default:
			break;
		}
	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
		switch (networkConstants) {
		
		default:
			break;
		}
	}

	@Override
	public void onClickView(View v) {
		// Back finishes the activity, and the release image opens ReleaseFacilityInfoActivity.
		switch (v.getId()) {
		case R.id.iv_facilityInfo_back:
			mThis.finish();
			break;
		case R.id.iv_facilityInfo_release:
			Intent releaseIntent=new Intent(mThis,ReleaseFacilityInfoActivity.class);
			startActivity(releaseIntent);
			break;
		default:
			break;
		}
	}

}
