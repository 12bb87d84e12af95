/*
 * Shows the exhibitions screen: a list view filled with twenty default-constructed ExhibitModel
 * rows plus a WebView loading one fixed page. initView inflates the layout and finds the list,
 * refresh layout and WebView; initData and setListener use those fields, so they must run after
 * it. Taps on any row open ExhibitionDetailsActivity, and refresh or load-more gestures call
 * refreshNetworkData.
 */
package com.welvatro.zczj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.zczj.R;
import com.welvatro.zczj.activity.ExhibitionDetailsActivity;
import com.welvatro.zczj.adapter.ExhibitMoreAdapter;
import com.welvatro.zczj.base.BaseFragment;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.model.ExhibitModel;
import com.welvatro.zczj.utils.WebViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class ExhibitionFragment extends BaseFragment{
	
	//专业展会
	private List<ExhibitModel> exhibitLists = null;
	
	private ExhibitMoreAdapter mAdapter = null;
	
	private XtomListView mListView = null;
	private RefreshLoadmoreLayout refreshLoadmoreLayout = null;
	private WebView webView = null;

	@Override
	public View initView(Bundle savedInstanceState) {
		// Inflated with a null root, so the layout's root parameters are not tied to a parent
		// here.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_exhibition, null, false);
		mListView = (XtomListView) view.findViewById(R.id.xlv_exhibition_prfession_list);
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) view.findViewById(R.id.rll_exhibition_list_refresh);
		webView = (WebView) view.findViewById(R.id.wv_exhibition_list_content);
		
		return view;
	}

	@Override
	public void initData() {
		setData();
		
		// Settings are applied before loadUrl so the first page load already uses them.
		WebViewUtils.setWebViewSetting(webView);
		String url = "http://www.bearings-portal.example/index.php/Home/News/index_zhanhui.html";
		webView.loadUrl(url);
	}

	
	/**
	 * 设置列表数据
	 */
	private void setData() {
		exhibitLists = new ArrayList<ExhibitModel>();
		// The rows come from no request: each of the twenty entries is a fresh ExhibitModel with
		// default fields.
		for(int i = 0;i < 20; i++){
			exhibitLists.add(new ExhibitModel());
		}
		
		mAdapter = new ExhibitMoreAdapter(getActivity(), exhibitLists);
		mListView.setAdapter(mAdapter);
		
	}

	@Override
	public void onClickView(View v) {
		
	}

	@Override
	public void refreshNetworkData() {
		
	}
	
	@Override
	public void setListener() {
		refreshLoadmoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
			
			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout refreshLoadmoreLayout) {
				// Pull-to-refresh and load-more go to the same method, so both gestures do the
				// same thing.
				refreshNetworkData();
			}
			
			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout refreshLoadmoreLayout) {
				refreshNetworkData();
			}
		});
		/**
		 * 列表点击监听事件
		 */
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The intent carries no extras, so every row opens the details screen the same way
				// regardless of position.
				Intent mIntent = new Intent(getActivity(), ExhibitionDetailsActivity.class);
				startActivity(mIntent);
				
			}
		});
	}

	
	@Override
	public void onRequestStart(NetworkConstants networkConstants) {
		
	}

	@Override
	public void onRequestSucccess(JSONObject response, NetworkConstants networkConstants) {
		
	}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
		
	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
		
	}

	

}
