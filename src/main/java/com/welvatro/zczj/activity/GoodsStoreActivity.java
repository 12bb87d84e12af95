/*
 * Shows a paged, searchable and filterable list of goods supply entries. refreshNetworkData
 * requests one page using the search text and the filter fields, and it also requests the hot
 * brand and product type lists; on success these lists are stored in static MyConstants fields.
 * Pages are counted from 0 in page and sent as page + 1. A refresh resets page to 0 and drops the
 * adapter, a load-more increments page, and a failed list load steps it back. closeDrawer takes a
 * price range and reads the other filters from static fields of the custom filter views, then
 * refreshes.
 */
package com.welvatro.zczj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.zczj.R;
import com.welvatro.zczj.adapter.GoodsStoreAdapter;
import com.welvatro.zczj.base.BaseFragmentActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.fragment.GoodsStoreFilterSlideFragment;
import com.welvatro.zczj.integration.volley.GsonUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.listener.LoginCallback;
import com.welvatro.zczj.model.GoodsStoreDataSourceModel;
import com.welvatro.zczj.model.HotBrandAndHotProductTypeModel;
import com.welvatro.zczj.view.CustomAreaChooseView;
import com.welvatro.zczj.view.CustomHotBrandView;
import com.welvatro.zczj.view.CustomPackagingView;
import com.welvatro.zczj.view.CustomProductTypeView;
import com.welvatro.zczj.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 货源列表界面
 * 加载条件筛选，传入筛选条件，获取相应加载数据列表
 * 点击进入货源详情
 */
public class GoodsStoreActivity extends BaseFragmentActivity {

	GoodsStoreActivity mThis = this;
	GoodsStoreFilterSlideFragment filterSlideFragment = null;//筛选的侧拉Fragment
	GoodsStoreAdapter adapter = null;
	List<GoodsStoreDataSourceModel> dataSourceModelList = null;
	List<GoodsStoreDataSourceModel.GoodsStoreModel> goodsStoreLists = null;
	private List<HotBrandAndHotProductTypeModel> productAndBrandLists = null;
	ImageView backIV;//返回
	TextView titleTV;//标题
	private ImageView searchIV;//搜索
	private ImageView filterIV;//筛选
	private ImageView releaseIV;//点击进入发布货源界面
	private EditText searchET;//搜索框设置
	private XtomListView listXLV;//货源列表
	/**
	 * 侧拉筛选的外层容器
	 */
	private DrawerLayout slideContainerDL = null;
	/**
	 * 侧拉筛选内容的FrameLayout，放置筛选Fragment
	 */
	private FrameLayout slideRightContentFL = null;
	private RefreshLoadmoreLayout listRefreshLayout = null;

	/**
	 * Zero-based index of the last requested page; requests send page + 1, and page == 0 tells
	 * loadSuccess and loadFailed to finish a refresh rather than a load-more.
	 */
	int page = 0;
	String page_size = "12";// 默认大小
	String xinghao = "";// 筛选条件
	String pinpai = "";// 筛选条件
	String jiage1 = "";// 筛选条件
	String jiage2 = "";// 筛选条件
	String baozhuang = "";// 筛选条件
	String leixing = "";// 筛选条件
	String address = "";// 筛选条件

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_goods_store);
		backIV = (ImageView)findViewById(R.id.iv_productCenter_back);
		backIV.setVisibility(View.VISIBLE);
		backIV.setOnClickListener(this);
		searchIV = (ImageView)findViewById(R.id.iv_productCenter_searchBtn);
		searchIV.setOnClickListener(this);
		filterIV = (ImageView)findViewById(R.id.iv_productCenterFilter);
		filterIV.setOnClickListener(this);
		releaseIV = (ImageView)findViewById(R.id.iv_goodsStore_release);
		releaseIV.setOnClickListener(this);
		searchET = (EditText)findViewById(R.id.tv_productCenter_search);
		listXLV = (XtomListView)findViewById(R.id.xlv_goodsStore_list);
		slideContainerDL = (DrawerLayout)findViewById(R.id.dl_goodsStore_slideContainer);
		slideRightContentFL = (FrameLayout)findViewById(R.id.fl_goodsStoreFilter_slideRightContent);
		listRefreshLayout = (RefreshLoadmoreLayout) findViewById(R.id.rll_goodsStore_refresh);
	}

	@Override
	public void initData() {
		// Stores this instance in a static MyConstants field.
		MyConstants.goodsStoreActivity = mThis;
		initSlideFragment();// 初始化侧拉窗口
	}

	@Override
	public void refreshNetworkData() {
		// Read again on every call, so load-more pages also use the current box text; both
		// requests go out each time, and page 0 asks for page 1.
		xinghao = searchET.getText().toString().trim();
		// 获取货源列表数据
		NetworkRequest.requestGoodsStoreListData(mThis, page + 1, page_size, xinghao, pinpai,
				jiage1, jiage2, baozhuang, leixing, address, "");
		//获取商品和品牌类型
		NetworkRequest.requestGoodsStoreSearchConditionListData(mThis);

	}

	/**
	 * 刷新数据
	 */
	private void refreshData() {
		page = 0;
		refreshNetworkData();
		// With the adapter dropped, the next handled GOODS_STORE response goes through the adapter
		// == null branch and sets a new adapter on the list instead of updating the old one.
		adapter = null;
	}

	/**
	 * 为listView，刷新加载，搜索框设置监听，点击进入货源详情界面
	 */
	@Override
	public void setListener() {
		listXLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {//item点击进入货源详情
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Clicks are ignored until a non-empty adapter exists; the id of the entry at that
				// position in the adapter's list is passed to the details screen as the extra
				// "id".
				if (adapter != null && !adapter.isEmpty()) {
					Intent mIntent = new Intent(mThis,
							GoodsStoreDetailsActivity.class);
					mIntent.putExtra("id", adapter.getLists().get(position).getId());
					startActivity(mIntent);
				}
			}
		});

		listRefreshLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
				refreshData();
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
				// Advances to the next page before requesting; a failed load steps it back, so a
				// retry asks for the same page.
				page=page+1;
				refreshNetworkData();
			}
		});
		searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action restarts from the first page; other actions
				// return false and are left to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					refreshData();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onRequestStart(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case GOODS_STORE:
		case GOODS_STORE_SEARCH_CONDITION:
			showProgressDialog("");
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestSucccess(JSONObject resultObject, NetworkConstants networkConstants) {
		switch (networkConstants) {
		case GOODS_STORE: {//货源
			try {
				dataSourceModelList = GsonUtils.parseJsonArrayWithGson(
						resultObject.toString(),
						GoodsStoreDataSourceModel.class);
				// Only the first element of the parsed array is read, and its success flag picks
				// the outcome.
				int success = dataSourceModelList.get(0).getSuccess();
				if (success == 1) {
					loadSuccess();
				} else {
					// loadFailed runs before page is stepped back, so it still sees the attempted
					// page; for example, a failure at page 2 ends the load-more and page returns
					// to 1.
					loadFailed();
					if (page > 0) page--;
				}
				// Redraws the list in both cases; if parsing throws or the array is empty, this
				// line is skipped and the list stays as it was.
				refreshGoodsStoreListData(-1);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
			break;
		case GOODS_STORE_SEARCH_CONDITION:{//筛选处的热门品牌等
			productAndBrandLists = GsonUtils.parseJsonArrayWithGson(resultObject.toString(),
					HotBrandAndHotProductTypeModel.class);
			int productSuccess = productAndBrandLists.get(0).getSuccess();
			if(productSuccess == 1){
				// Kept in static fields for the filter drawer; onDestroy clears them.
				MyConstants.hotProductTypeLists = productAndBrandLists.get(0).getRemen_leixing_arr();//热门商品类型
				MyConstants.hotBrandLists = productAndBrandLists.get(0).getRemen_pinpai_arr();//热门品牌
				loadSuccess();
			}

		}
			break;
		default:
			break;
		}
		// Closes the dialog after every response, whatever its key.
		cancelProgressDialog();
	}

	/**
	 * activity销毁时 将热门商品类型和热门品牌数据置空
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared so that the hot lists loaded here do not outlive this screen.
		MyConstants.hotProductTypeLists = null;
		MyConstants.hotBrandLists = null;
	};

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
		switch (networkConstants) {
		default:
			break;
		}
		// Any failed request, including the search-condition one, clears the list data and redraws
		// an empty list with failure type -1; page is stepped back only for the list request.
		loadFailed();
		if (networkConstants == NetworkConstants.GOODS_STORE && page > 0) page--;
		dataSourceModelList = null;
		refreshGoodsStoreListData(-1);
		cancelProgressDialog();
	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case GOODS_STORE:
		case GOODS_STORE_SEARCH_CONDITION:
			CustomToast.showToast(getApplicationContext(),"获取信息失败");
			break;
		default:
			break;
		}
		loadFailed();
		if (networkConstants == NetworkConstants.GOODS_STORE && page > 0) page--;
		dataSourceModelList = null;
		// Network errors are passed to the adapter as failure type -4, while the other paths pass
		// -1.
		refreshGoodsStoreListData(-4);
		cancelProgressDialog();
	}

	private void loadFailed() {
		// page == 0 means the pending load was a refresh.
		if (page == 0) {// 刷新
			listRefreshLayout.refreshFailed();
		} else {// 加载更多
			listRefreshLayout.loadmoreFailed();
		}
	}

	private void loadSuccess() {
		if (page == 0) {// 刷新
			listRefreshLayout.refreshSuccess();
		} else {// 加载更多
			listRefreshLayout.loadmoreSuccess();
		}
	}

	/**
	 * 控件点击事件监听，发布货源时进行登录判断
	 */
	@Override
	public void onClickView(View v) {
		switch (v.getId()) {
		case R.id.iv_goodsStore_release://发布货源
			// The release screen is started only from inside the listener passed to LoginCallback.
			LoginCallback.getInstance().loginCallback(mThis, new LoginCallback.LoginCallbackListener() {
				@Override
				public void loginCallback() {
					Intent mIntent = new Intent(mThis, ReleaseGoodsStoreActivity.class);
					startActivity(mIntent);
				}
			});
			break;
		case R.id.iv_productCenter_back:
			mThis.finish();
			break;
		case R.id.iv_productCenter_searchBtn:
			refreshData();
			break;
		case R.id.iv_productCenterFilter://打开侧拉窗口
			
			// Toggles the drawer: an open drawer is closed; otherwise the fragment's product type
			// and hot brand views are set just before the drawer opens.
			if(slideContainerDL.isDrawerOpen(slideRightContentFL)){
				slideContainerDL.closeDrawer(slideRightContentFL);
			}else{
				//设置热门品牌和商品类型数据
				filterSlideFragment.setProductTypeData();
				filterSlideFragment.setHotBrandData();
				slideContainerDL.openDrawer(slideRightContentFL);
			}
		default:
			break;
		}
	}

	/**
	 * 初始化侧拉窗口Fragment
	 * filterSlideFragment为筛选侧拉Fragment
	 */
	private void initSlideFragment() {
		// The fragment is placed in the drawer's content frame during initData, so it exists
		// before the filter click first calls into it.
		filterSlideFragment = new GoodsStoreFilterSlideFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction().replace(R.id.fl_goodsStoreFilter_slideRightContent, filterSlideFragment).commit();
	}

	/**
	 * 关闭侧拉菜单
	 * 设置筛选数据
	 * @param minPriceStr
	 * @param maxPriceStr
	 */
	public void closeDrawer(String minPriceStr,String maxPriceStr) {
		// Closes the drawer and applies the chosen filters; the price bounds come as arguments,
		// and setData reads the rest.
		slideContainerDL.closeDrawer(slideRightContentFL);
		setData(minPriceStr,maxPriceStr);
	}

	/**
	 * 筛选之后重新刷新列表并重新获取网络数据
	 * @param minPriceStr
	 * @param maxPriceStr
	 */
	private void setData(String minPriceStr, String maxPriceStr) {
		// The filter values are read from static fields of the filter view classes; refreshData
		// then restarts from the first page so the results match the new filters.
		pinpai = CustomHotBrandView.hotBrandStr;
		jiage1 = minPriceStr;
		jiage2 = maxPriceStr;
		baozhuang = CustomPackagingView.packingStr;
		leixing = CustomProductTypeView.productTypeStr;
		address = CustomAreaChooseView.address;
		refreshData();
	}

	/**
	 * 加载货源列表
	 * @param failedType
	 * 失败类型：-1 或者 -4（网络错误）
	 */
	private void refreshGoodsStoreListData(int failedType) {
		// totalCounts stays 0 when there is no data; otherwise it is parsed from the first model's
		// total, and a non-numeric total throws NumberFormatException back to the caller.
		int totalCounts = 0;
		if (dataSourceModelList != null) {
			goodsStoreLists = dataSourceModelList.get(0).getXianhuo_arr();
			totalCounts = Integer.valueOf(dataSourceModelList.get(0).getTotalCount());
		} else {
			goodsStoreLists = new ArrayList<GoodsStoreDataSourceModel.GoodsStoreModel>();
		}

		// The first response after a refresh creates and attaches a new adapter; later responses
		// pass the new page's entries and the total to updateData.
		if (adapter == null) {
			adapter = new GoodsStoreAdapter(mThis, goodsStoreLists, false);
			adapter.setEmptyString("无结果");
			listXLV.setAdapter(adapter);
		} else {
			adapter.setEmptyString("无结果");
			adapter.updateData(goodsStoreLists, totalCounts);
		}
		// The failure type is set after every load, including successful ones, which pass -1.
		adapter.setFailtype(failedType);
	}

}
