/*
 * Shows a paged grid of shops, requested by page number, page size, address and shop name, and
 * opens a shop's details screen when a cell is tapped. A search from the keyboard or the search
 * button, and a pull-to-refresh, all reset to page 1 and drop the adapter. Load-more only raises
 * the page number. Each response comes back through the onRequest callbacks. These use curPage to
 * tell the refresh layout whether a refresh or a load-more finished, then rebuild or update the
 * grid through refreshWlShopListData.
 */
package com.welvatro.zczj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.zczj.R;
import com.welvatro.zczj.adapter.BearingsWlShopAdapter;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.integration.volley.GsonUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.model.BearingsWlShopModel;
import com.welvatro.zczj.model.WlShopDataSourceModel;
import com.welvatro.zczj.utils.DensityUtils;
import com.welvatro.zczj.utils.SetListViewHeightUtils;
import com.welvatro.zczj.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 全部物流店铺
 */
public class WlShopActivity extends BaseActivity {

	WlShopActivity mThis = this;
	/**
	 * Last parsed response; only its first element is read, for the success flag, the shop list
	 * and the total count.
	 */
	private List<WlShopDataSourceModel> dataSourceLists = null;
	List<BearingsWlShopModel> wlShopLists = null;

	private ImageView backIV, filterIV,searchIV;
	private EditText searchET;

	private GridView wlShopGV = null;//物流店铺列表视图
	private BearingsWlShopAdapter bearingsShopAdapter = null;//物流店铺适配器
	
	private RefreshLoadmoreLayout refreshLoadmoreLayout;//刷新
	/**
	 * 1-based. A value of 1 makes loadSuccess and loadFailed report a refresh, and any larger
	 * value reports a load-more.
	 */
	private int curPage = 1;//加载页数
	String page_size = "12";//单页加载多少条
	/**
	 * Both start empty and are sent as they are. shop_address is not changed anywhere in this
	 * class, while shop_name is set from the search box.
	 */
	String shop_address = "",shop_name = "";//城市ID和店铺名称

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wl_shop);
		backIV = (ImageView) findViewById(R.id.iv_productCenter_back);
		backIV.setVisibility(View.VISIBLE);
		backIV.setOnClickListener(this);

		searchIV = (ImageView) findViewById(R.id.iv_productCenter_searchBtn);
		searchIV.setOnClickListener(this);
		
		filterIV = (ImageView) findViewById(R.id.iv_productCenterFilter);
		filterIV.setVisibility(View.INVISIBLE);
		
		searchET = (EditText) findViewById(R.id.tv_productCenter_search);
		searchET.setHint("请输入店铺名称");
		
		wlShopGV = (GridView) findViewById(R.id.gv_wlShop_grid);

		refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.rll_wlShop_refresh);
	}

	@Override
	public void initData() {

	}
	
	/**
	 * 设置物流店铺界面高度
	 */
	public void setShopListHeight(){
		// Integer division by the 3 columns, so 7 shops give rows = 2 and the third argument is 10
		// dp in pixels times 2.
		int rows=wlShopLists.size()/3;
		SetListViewHeightUtils.setGridViewHeihtBaseOnChildren(wlShopGV,3,DensityUtils.dip2px(getApplicationContext(), 10.0F)*rows);
	}

	@Override
	public void refreshNetworkData() {
		// Sends the current page, size, address and name; the result arrives later in
		// onRequestSucccess, onRequestFailed or onNetworkError.
		NetworkRequest.requestWLShopListData(mThis,curPage,page_size,shop_address,shop_name);
	}

	@Override
	public void setListener() {
		wlShopGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads from the adapter's own list so the tapped position matches the shown cell.
				List<BearingsWlShopModel> tmpLists = bearingsShopAdapter.getLists();
				Intent detailsIntent = new Intent(mThis,WlShopDetailsActivity.class);
				// WlShopDetailsActivity reads this shop id back from the "id" extra in its
				// initData.
				detailsIntent.putExtra("id", tmpLists.get(position).getId());
				startActivity(detailsIntent);
			}
		});
		
		searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			  
			  @Override
			  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				  boolean flag=false;
			   //软键盘搜索键
				  if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					  shop_name = searchET.getText().toString();
					  refreshData();
					  flag = true;
					  }
			   return flag;
			  }
		  });
		
		refreshLoadmoreLayout
				.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

					@Override
					public void onStartRefresh(
							XtomRefreshLoadmoreLayout refreshLayout) {
						refreshData();
					}

					@Override
					public void onStartLoadmore(
							XtomRefreshLoadmoreLayout refreshLayout) {
						// Raised before the request, so the callbacks see curPage > 1 and report
						// load-more rather than refresh.
						curPage++;
						refreshNetworkData();
					}
				});
	}
	
	private void refreshData() {
		curPage = 1;
		refreshNetworkData();
		// Cleared after the request is sent, so that refreshWlShopListData builds and sets a new
		// adapter instead of calling updateData on the old one.
		bearingsShopAdapter = null;
	}
	
	/**
	 * 刷新店铺展示数据
	 */
	private void refreshWlShopListData(int failedType) {
		int totalCounts = 0;
		if (dataSourceLists != null) {
			// totalCount is parsed from the first element; a non-numeric value throws here.
			wlShopLists=dataSourceLists.get(0).getShop_arr();
			totalCounts = Integer.valueOf(dataSourceLists.get(0)
					.getTotalCount());
		} else {
			// With no response parsed yet, the adapter gets an empty list and the fail type
			// decides what it shows.
			wlShopLists = new ArrayList<BearingsWlShopModel>();
		}
		if (bearingsShopAdapter == null) {
			bearingsShopAdapter = new BearingsWlShopAdapter(
					getApplicationContext(), wlShopLists);
			bearingsShopAdapter.setEmptyString("无结果");
			wlShopGV.setAdapter(bearingsShopAdapter);
		} else {
			bearingsShopAdapter.setEmptyString("无结果");
			bearingsShopAdapter.updateData(wlShopLists, totalCounts);
		}

		// -1 is passed after a success or a failed request, and -4 after a network error.
		bearingsShopAdapter.setFailtype(failedType);
		setShopListHeight();
	}

	@Override
	public void onRequestStart(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case BEARINGS_WL_SHOP_LIST:
			showProgressDialog("");
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestSucccess(JSONObject json,
			NetworkConstants networkConstants) {
		switch (networkConstants) {
		case BEARINGS_WL_SHOP_LIST:
			try {
				dataSourceLists = GsonUtils.parseJsonArrayWithGson(json.toString(), WlShopDataSourceModel.class);
				// The layout is marked successful only when success is 1, but the grid is redrawn
				// either way.
				if(dataSourceLists.get(0).getSuccess() == 1){
					loadSuccess();
				}
				refreshWlShopListData(-1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		// Runs for every constant, including after a parsing exception has been caught.
		cancelProgressDialog();
	}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
		switch (networkConstants) {
		default:
			break;
		}
		loadFailed();
		// Redraws with whatever dataSourceLists still holds from the last successful parse.
		refreshWlShopListData(-1);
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
		case BEARINGS_WL_SHOP_LIST:
			CustomToast.showToast(getApplicationContext(), "获取信息失败");
			break;
		default:
			break;
		}
		loadFailed();
		// -4 marks a network error for the adapter, unlike the -1 used on the other paths.
		refreshWlShopListData(-4);
		cancelProgressDialog();
	}

	@Override
	public void onClickView(View v) {
		switch (v.getId()) {
		case R.id.iv_productCenter_back:
			mThis.finish();
			break;
			
		case R.id.iv_productCenter_searchBtn:
			// Same effect as the keyboard search key: the typed name becomes the filter and page 1
			// is reloaded.
			shop_name = searchET.getText().toString();
			refreshData();
			break;
			
		default:
			break;
		}
	}
}
