/*
 * Logistics home screen with a route search box, a grid of logistics shops and a list of recent
 * routes. One index request fills both lists. Its callbacks replace wlShopLists and wlInfoLists
 * from the reply, and then showData rebuilds both adapters, passing -1 after a server reply and -4
 * after a network error. Taps open detail screens: a shop by its id extra, a route through
 * MyConstants, and a search through WlInfoActivity with both addresses.
 */
package com.welvatro.zczj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.adapter.BearingsWlAdapter;
import com.welvatro.zczj.adapter.BearingsWlShopAdapter;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.volley.GsonUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.model.BearingsIndexDataSourceModel;
import com.welvatro.zczj.model.BearingsWlInfoModel;
import com.welvatro.zczj.model.BearingsWlShopModel;
import com.welvatro.zczj.utils.DensityUtils;
import com.welvatro.zczj.utils.SetListViewHeightUtils;
import com.welvatro.zczj.view.CustomAdSearchView;
import com.welvatro.zczj.view.CustomToast;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 轴承物流首页：线路搜索、物流公司、最新物流线路
 */
public class BearingsWlActivity extends BaseActivity implements CustomAdSearchView.CustomAdSearchListener {

	BearingsWlActivity mThis = this;

	ImageButton backIB;
	TextView titleTV;
	private CustomAdSearchView customAdSearchView;
	private TextView shopMoreTV;
	private GridView wlShopGV;
	private ListView wlInfoLV;

	/**
	 * Both lists start empty so showData can still build both adapters when the first request
	 * fails.
	 */
	private List<BearingsWlShopModel> wlShopLists = new ArrayList<BearingsWlShopModel>();
	private List<BearingsWlInfoModel> wlInfoLists = new ArrayList<BearingsWlInfoModel>();

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bearings_wl);
		backIB = (ImageButton) findViewById(R.id.imgbtn_left);
		backIB.setVisibility(View.VISIBLE);
		backIB.setOnClickListener(this);
		titleTV = (TextView) findViewById(R.id.tv_title);
		titleTV.setText("轴承物流");
		customAdSearchView = (CustomAdSearchView) findViewById(R.id.ll_bearingsWl_customSearchView);
		shopMoreTV = (TextView) findViewById(R.id.tv_bearingsWl_shopMore);
		shopMoreTV.setOnClickListener(this);
		wlShopGV = (GridView) findViewById(R.id.gv_bearingsWl_shop);
		wlInfoLV = (ListView) findViewById(R.id.lv_bearingsWl_info);
	}

	@Override
	public void initData() {
	}

	@Override
	public void setListener() {
		// This activity receives the search box's two addresses in customAdSearchListener.
		customAdSearchView.setListener(mThis);
		wlShopGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Ignores taps while no shops are loaded, so get(position) never runs on an empty
				// list.
				if (wlShopLists.size() <= 0)
					return;
				Intent detailsIntent = new Intent(mThis, WlShopDetailsActivity.class);
				// WlShopDetailsActivity is given only the shop id, under the key id.
				detailsIntent.putExtra("id", wlShopLists.get(position).getId());
				startActivity(detailsIntent);
			}
		});
		wlInfoLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same guard as the grid: no route is read from an empty list.
				if (wlInfoLists.size() <= 0)
					return;
				// The route goes through the static field that WlInfoDetailsActivity reads.
				MyConstants.bearingsWlInfoModel = wlInfoLists.get(position);
				startActivity(new Intent(mThis, WlInfoDetailsActivity.class));
			}
		});
	}

	@Override
	public void refreshNetworkData() {
		NetworkRequest.requestBearingsWLIndexData(mThis);
	}

	@Override
	public void onClickView(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_left:
			finish();
			break;
		case R.id.tv_bearingsWl_shopMore:
			startActivity(new Intent(mThis, WlShopActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void customAdSearchListener(String startAddress, String targetAddress) {
		Intent searchIntent = new Intent(mThis, WlInfoActivity.class);
		searchIntent.putExtra("startAd", startAddress);
		searchIntent.putExtra("targetAd", targetAddress);
		startActivity(searchIntent);
	}

	@Override
	public void onRequestStart(NetworkConstants function) {
		showProgressDialog("");
	}

	@Override
	public void onRequestSucccess(JSONObject response, NetworkConstants function) {
		try {
			// Only the first element of the JSON array reply is used.
			BearingsIndexDataSourceModel dataSource = GsonUtils.parseJsonArrayWithGson(
					response.toString(), BearingsIndexDataSourceModel.class).get(0);
			if (dataSource.getSuccess() == 1) {
				// A missing section keeps the list loaded earlier, so a partial reply does not
				// clear the other section.
				if (dataSource.getShop_data() != null)
					wlShopLists = dataSource.getShop_data();
				if (dataSource.getBlog_data() != null)
					wlInfoLists = dataSource.getBlog_data();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after a parse error too, so both views always get adapters.
		showData(-1);
		cancelProgressDialog();
	}

	@Override
	public void onRequestFailed(NetworkConstants function) {
		// Keeps whatever lists were loaded before and only redraws them.
		showData(-1);
		cancelProgressDialog();
	}

	@Override
	public void onNetworkError(NetworkConstants function) {
		CustomToast.showToast(getApplicationContext(), "获取信息失败");
		showData(-4);
		cancelProgressDialog();
	}

	private void showData(int failedType) {
		// New adapters are built on every call rather than updated, so each call shows exactly the
		// current lists.
		BearingsWlShopAdapter shopAdapter = new BearingsWlShopAdapter(getApplicationContext(), wlShopLists);
		shopAdapter.setEmptyString("无结果");
		shopAdapter.setFailtype(failedType);
		wlShopGV.setAdapter(shopAdapter);
		// The third argument is 10dp in pixels times wlShopLists.size() / 3 in integer division;
		// for example, 7 shops give 2 × 10dp and 2 shops give none.
		SetListViewHeightUtils.setGridViewHeihtBaseOnChildren(wlShopGV, 3,
				DensityUtils.dip2px(getApplicationContext(), 10.0F) * (wlShopLists.size() / 3));
		BearingsWlAdapter wlInfoAdapter = new BearingsWlAdapter(getApplicationContext(), wlInfoLists);
		wlInfoAdapter.setEmptyString("无结果");
		wlInfoAdapter.setFailtype(failedType);
		wlInfoLV.setAdapter(wlInfoAdapter);
		// Runs after setAdapter, so the helper is given the list with its new adapter already in
		// place.
		SetListViewHeightUtils.setListViewHeightBaseOnChildren(wlInfoLV);
	}
}
