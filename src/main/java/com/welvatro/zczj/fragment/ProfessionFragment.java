/*
 * Shows a list of 20 default-built ProfessionModel rows and loads one fixed page into a WebView.
 * The list and the page are set up in initData and don't depend on each other. Pull-to-refresh and
 * load-more both go to refreshNetworkData, whose body is empty, so neither changes the rows.
 * Tapping any row opens ProfessionDetailsActivity. No request callbacks do anything.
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
import com.welvatro.zczj.activity.ProfessionDetailsActivity;
import com.welvatro.zczj.adapter.ProfessionMoreAdapter;
import com.welvatro.zczj.base.BaseFragment;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.model.ProfessionModel;
import com.welvatro.zczj.utils.WebViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 专业
 * 
 */
public class ProfessionFragment extends BaseFragment {

	/**
	 * Built only once, by setData, and never changed afterwards.
	 */
	private ProfessionMoreAdapter mAdapter = null;
	private List<ProfessionModel> mLists = null;

	private XtomListView mListView = null;
	private RefreshLoadmoreLayout refreshLoadmoreLayout = null;
	private WebView webView = null;

	@Override
	public View initView(Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_profession, null, false);
		mListView = (XtomListView) view.findViewById(R.id.xlv_prfession_list);
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) view
				.findViewById(R.id.rll_prfession_list_refresh);
		webView = (WebView) view.findViewById(R.id.wv_prfession_list_content);
		return view;
	}

	@Override
	public void initData() {
		setData();
		// WebView settings are applied before loadUrl so the page loads with them.
		WebViewUtils.setWebViewSetting(webView);
		// A fixed address with no page or user parameters; the same page loads each time initData
		// runs.
		String url = "http://www.news-portal.example/index.php/Home/News/index_hangye.html";
		webView.loadUrl(url);
	}

	private void setData() {
		mLists = new ArrayList<ProfessionModel>();
		// Exactly 20 rows of default-constructed models, with no data from any response.
		for (int i = 0; i < 20; i++) {
			mLists.add(new ProfessionModel());
		}
		mAdapter = new ProfessionMoreAdapter(getActivity(), mLists);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void refreshNetworkData() {

	}

	@Override
	public void setListener() {
		refreshLoadmoreLayout
				.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
					@Override
					public void onStartRefresh(
							XtomRefreshLoadmoreLayout refreshLoadmoreLayout) {
						// Refresh and load-more call the same empty method, so neither changes the
						// list or the adapter.
						refreshNetworkData();
					}

					@Override
					public void onStartLoadmore(
							XtomRefreshLoadmoreLayout refreshLoadmoreLayout) {
						refreshNetworkData();
					}
				});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The intent carries no extras, so the details screen isn't told which row was
				// tapped.
				Intent mIntent = new Intent(getActivity(),
						ProfessionDetailsActivity.class);
				startActivity(mIntent);
			}
		});
	}

	@Override
	public void onClickView(View v) {

	}

	@Override
	public void onRequestStart(NetworkConstants networkConstants) {

	}

	@Override
	public void onRequestSucccess(JSONObject response,
			NetworkConstants networkConstants) {

	}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {

	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {

	}

}
