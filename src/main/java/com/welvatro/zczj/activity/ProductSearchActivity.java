/*
 * Searches products by the text in the search box, sending it with the id from the Intent and
 * asking for pages of 20. Results are shown in a grid with pull-to-refresh and load-more.
 * refreshData resets to page 1 and drops the adapter. Load-more advances curPage, and both paths
 * call refreshNetworkData, which reads the current box text. Each reply goes to
 * refreshProductListData, which builds or updates the adapter. loadSuccess and loadFailed stop
 * whichever indicator matches curPage. Tapping a result opens ProductDetailsActivity, and leaving
 * the page clears two shared static lists.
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
import com.welvatro.zczj.adapter.ShopDetailsProductCenterAdapter;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.volley.GsonUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.model.ProductCenterModel;
import com.welvatro.zczj.model.ProductCenter_ListModel;
import com.welvatro.zczj.utils.NetworkRefreshRequestFailedUtils;
import com.welvatro.zczj.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 产品搜索页面
 *
 */
public class ProductSearchActivity extends BaseActivity {
     private ProductSearchActivity mThis = this;
     private ImageView backIV,searchIV;// 回退,搜索
     private EditText searchET;//搜索框
     private RefreshLoadmoreLayout refreshLayout;
     private GridView gridView;
     private ShopDetailsProductCenterAdapter mAdapter = null;
	 private ArrayList<ProductCenter_ListModel> datasourceLists = null;
     private List<ProductCenterModel> mLists = null;
     private String searchContent = "";
	 /**
	  * Starts at 1, is advanced by load-more, and is rolled back by loadFailed when a later page
	  * fails.
	  */
	 int curPage = 1;
	 String page_size = "20";
	 /**
	  * Replaced in initData by the "id" extra and sent with every search request.
	  */
	 String id = "1";
	 /**
	  * Refreshed from the search box before each request.
	  */
	 String xinghao = "";

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_product_search);
		
		backIV = (ImageView)findViewById(R.id.iv_productSearch_back);
		backIV.setOnClickListener(this);
		searchIV = (ImageView)findViewById(R.id.iv_productSearch_search);
		searchIV.setOnClickListener(this);
		searchET = (EditText)findViewById(R.id.et_productSearch_search_input);
		refreshLayout = (RefreshLoadmoreLayout)findViewById(R.id.rl_productSearch_refresh);
		gridView = (GridView)findViewById(R.id.gv_productSearch_list);
		
		
	}

	@Override
	public void initData() {
		//得到数据
		Intent mIntent = getIntent();
		searchContent = mIntent.getStringExtra("searchContent");
		id = mIntent.getStringExtra("id");
		// Only prefills the box with non-blank text; initData itself sends no request.
		if(searchContent != null && searchContent.trim().length() > 0){
			searchET.setText(searchContent);
		}
		
	}

	/**
	 * 刷新数据source
	 */
	private void refreshProductListData(int failedType) {
		// Stays 0 when there is no parsed response, so the adapter is then given an empty list.
		// A failure drops the last parsed response first, so its rows are not added again.
		int totalCounts = 0;
		// 设置数据
		if (datasourceLists != null) {
			// Only the first parsed element is read. A total count that is not a number makes
			// Integer.valueOf throw, and onRequestSucccess catches and logs that.
			mLists = datasourceLists.get(0).getProduct_arr();
			totalCounts = Integer.valueOf(datasourceLists.get(0)
					.getTotalCount());
		} else {
			mLists = new ArrayList<ProductCenterModel>();
		}
		// After refreshData the adapter is null, so the first page creates it. Later pages pass
		// the list and total to updateData.
		if (mAdapter == null) {
			mAdapter = new ShopDetailsProductCenterAdapter(
					getApplicationContext(), mLists);
			// 设置默认字符串
			mAdapter.setEmptyString("无结果");
			gridView.setAdapter(mAdapter);
		} else {
			mAdapter.setEmptyString("无结果");
			mAdapter.updateData(mLists, totalCounts);
		}
		// 设置失败类型
		mAdapter.setFailtype(failedType);
	}
	
	@Override
	public void refreshNetworkData() {
		// Load-more therefore uses whatever is in the box at that moment, not the text of the
		// first search.
		xinghao = searchET.getText().toString();
		NetworkRequest.requestProductSearchDetailsDataAboutShopDetails(mThis,curPage,page_size,id,xinghao);
	}

	@Override
	public void setListener() {
		searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			// 操作结果回调
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 按下键盘上的搜索键
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refreshData();
					return true;
				}
				return false;
			}
		});
		refreshLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout mRefreshLayout) {
				refreshData();
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout mRefreshLayout) {
				// The page number is advanced before the request; a failure undoes it in
				// loadFailed.
				curPage++;
				refreshNetworkData();
			}
		});
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				intentToDetails(position);
			}
		});
		
		
	}

	private void refreshData() {
		// A new search or pull-to-refresh restarts at page 1 and drops the adapter, so
		// refreshProductListData rebuilds it.
		curPage = 1;
		mAdapter = null;
		refreshNetworkData();

	}
	
	// 进入详情
	private void intentToDetails(int position) {
		// With no results the grid shows only the empty-state cell, which opens nothing.
		if (mAdapter == null || mAdapter.getLists().size() <= 0) {
			return;
		}
		Intent mIntent = new Intent(mThis, ProductDetailsActivity.class);
		// The position indexes the adapter's current list.
		mIntent.putExtra("id", mAdapter.getLists().get(position).getId());
		startActivity(mIntent);
	}

	@Override
	public void onRequestStart(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case PRODUCT_LIST:
			showProgressDialog("");
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestSucccess(JSONObject response, NetworkConstants networkConstants) {
		switch (networkConstants) {
		case PRODUCT_LIST:
			try {
				datasourceLists = GsonUtils.parseJsonArrayWithGson(
						response.toString(), ProductCenter_ListModel.class);
				// The success flag only picks which indicator to stop; the list is refreshed in
				// both cases.
				if (datasourceLists.get(0).getSuccess() == 1) {
					loadSuccess();
				} else {
					loadFailed();
				}
				refreshProductListData(-1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		cancelProgressDialog();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//清空热词集合和品牌集合
		MyConstants.hotProductTypeLists = null;
		MyConstants.hotBrandLists = null;
		
	}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case PRODUCT_LIST:
			loadFailed();
			CustomToast.showToast(getApplicationContext(), "获取信息失败");
			break;
		default:
			break;
		}
		// The null forces refreshProductListData to give the adapter an empty list.
		datasourceLists = null;
		refreshProductListData(-1);
		cancelProgressDialog();
	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case PRODUCT_LIST:
			loadFailed();
			CustomToast.showToast(getApplicationContext(), "获取信息失败");
			break;
		default:
			break;
		}
		datasourceLists = null;
		refreshProductListData(-4);
		cancelProgressDialog();
	}
	// 加载失败
	private void loadFailed() {
		// Page 1 means the request came from a refresh. Any later page came from load-more, and
		// the matching indicator is stopped; the failed page is then asked for again next time.
		if (curPage == 1) {
			refreshLayout.refreshFailed();
		} else {
			refreshLayout.loadmoreFailed();
			curPage--;
		}
		// 失败移除界面
		NetworkRefreshRequestFailedUtils.dismissRefreshLoadmoreLayout();
	}
	/**
	 * Mirrors loadFailed, but keeps curPage because the page loaded.
	 */
	private void loadSuccess() {
		if (curPage == 1) {
			refreshLayout.refreshSuccess();
		} else {
			refreshLayout.loadmoreSuccess();
		}
		// 成功后移除界面
		NetworkRefreshRequestFailedUtils.dismissRefreshLoadmoreLayout();
	}

	@Override
	public void onClickView(View v) {
		switch (v.getId()) {
		case R.id.iv_productSearch_back:// 返回
			mThis.finish();
			break;
		case R.id.iv_productSearch_search://搜索
			refreshData();
			break;
		default:
			break;
		}
	}

}
