/*
 * Runs the product centre screen, a searchable and filterable product list that can show as a list
 * or as a grid, with pull-down refresh and load-more. Every request goes through
 * refreshNetworkData, which sends the current page, search text and filter fields. The filter
 * popups, area picker, search box and side drawer each change a field and then call refreshData to
 * restart at page 1. Replies return through the onRequest callbacks, which end the refresh or
 * load-more on refreshLayout and pass the products to the adapter matching whichListType. Hot
 * brand and product type lists are shared through static MyConstants fields.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.zczj.R;
import com.welvatro.zczj.adapter.ProductCenterGridAdapter;
import com.welvatro.zczj.adapter.ProductCenterListAdapter;
import com.welvatro.zczj.base.BaseFragmentActivity;
import com.welvatro.zczj.common.FilterBarChangeState;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.fragment.ProductCenterFilterSlideFragment;
import com.welvatro.zczj.integration.volley.GsonUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.listener.LoginCallback;
import com.welvatro.zczj.model.CustomTextModel;
import com.welvatro.zczj.model.FilterBarChangeStateModel;
import com.welvatro.zczj.model.HotBrandAndHotProductTypeModel;
import com.welvatro.zczj.model.ProductCenterModel;
import com.welvatro.zczj.model.ProductCenter_ListModel;
import com.welvatro.zczj.utils.NetworkRefreshRequestFailedUtils;
import com.welvatro.zczj.utils.StringUtils;
import com.welvatro.zczj.view.CustomHotBrandView;
import com.welvatro.zczj.view.CustomProductTypeView;
import com.welvatro.zczj.view.CustomTextPopupWindow;
import com.welvatro.zczj.view.CustomToast;
import com.welvatro.zczj.view.ShopAreaFilterPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 产品中心页
 * 
 */
public class ProductCenterActivity extends BaseFragmentActivity implements
		CustomTextPopupWindow.CustomTextPopupWindowListener,
		ShopAreaFilterPopupWindow.ShopAreaFilterPopupWindowListener {
	/**
	 * Self reference used by the inner listeners wherever they need the activity as a Context or
	 * as the request owner.
	 */
	ProductCenterActivity mThis = this;

	ImageView backIV;// 返回
	ImageView filterIV;// 汉堡包
	ImageView searchIV;// 搜索
	private EditText searchET; // 搜索内容

	ProductCenterListAdapter listAdapter = null;
	ProductCenterGridAdapter gridAdapter = null;

	XtomListView listXLV = null;// 列表
	GridView gridGV = null; // 网格
	public DrawerLayout slideContainerDL = null;// 侧滑界面
	public FrameLayout slideRightContentFL = null; // 侧滑内容

	/**
	 * Holds whichever of the two refresh layouts is visible; loadSuccess, loadFailed and
	 * setRefreshListener all act on it, so it has to change together with whichListType.
	 */
	RefreshLoadmoreLayout refreshLayout = null;// 刷新布局
	RefreshLoadmoreLayout listRefreshLayout = null;
	RefreshLoadmoreLayout gridRefreshLayout = null;

	LinearLayout multipleLL = null;// 综排
	LinearLayout areaLL = null;// 区域
	LinearLayout priceLL = null;// 价格
	LinearLayout orderLL = null;// 列表排序
	TextView multipleTV = null;// 综排
	TextView areaTV;// 区域
	TextView priceTV;// 价格
	TextView orderTV;// 列表排序
	private ImageView releaseIV;// 发布

	private ProductCenterFilterSlideFragment filterSlideFragment = null;

	private List<CustomTextModel> orderLists = new ArrayList<CustomTextModel>();
	private List<CustomTextModel> multipleLists = new ArrayList<CustomTextModel>();
	private List<CustomTextModel> priceLists = new ArrayList<CustomTextModel>();
	/**
	 * Last parsed product list reply; only its first element is read, for the success flag, the
	 * product array and the total count. A later failed request leaves it as it was.
	 */
	private ArrayList<ProductCenter_ListModel> mLists = null;
	/**
	 * Products from the latest reply; the item click handlers return early while it is null or
	 * empty.
	 */
	private List<ProductCenterModel> tempProductLists = null;
	private List<HotBrandAndHotProductTypeModel> productAndBrandLists = null;

	int flag = 1;// 弹出框类型：1为综排，2为价格，3为列表排序

	private int whichListType = 1; // 1表示列表模式，2表示表格模式

	/**
	 * Page number of the next product request; load-more increments it and refreshData puts it
	 * back to 1.
	 */
	private int curPage = 1; // 当前页码

	/**
	 * Area picked in the area popup, sent as the shop address filter.
	 */
	String shop_address = "";// 商家地址
	private String hotBrandStr = ""; // 品牌
	private String productTypeStr = "";// 类型
	/**
	 * Page size, sent as text: twelve products per request.
	 */
	private String pageSize = "12";
	/**
	 * Copied from the search box on every request, so load-more pages and filter changes use
	 * whatever text is typed at that moment.
	 */
	private String inputModel = ""; // 关键字
	private String address = ""; // 店铺所在地
	private String zong_pai = "1";// 是否为新品，1为默认排序，2为新品优先，默认为1
	private String jia_pai = "0";// 0为默认不区分，1为由低到高，2为由高到低
	
	/**
	 * Binds the views and registers this activity as click handler for the back, filter, search
	 * and release icons and the four filter bar items.
	 */
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_product_center);

		backIV = (ImageView) findViewById(R.id.iv_productCenter_back);
		backIV.setVisibility(View.VISIBLE);
		backIV.setOnClickListener(this);

		filterIV = (ImageView) findViewById(R.id.iv_productCenterFilter);
		filterIV.setOnClickListener(this);

		searchIV = (ImageView) findViewById(R.id.iv_productCenter_searchBtn);
		searchIV.setOnClickListener(this);

		releaseIV = (ImageView) findViewById(R.id.iv_productCenter_release);
		releaseIV.setOnClickListener(this);

		listXLV = (XtomListView) findViewById(R.id.xlv_productCenter_list);
		gridGV = (GridView) findViewById(R.id.gv_productCenter_grid);

		slideContainerDL = (DrawerLayout) findViewById(R.id.dl_merchantFilter_slideContainer);
		slideRightContentFL = (FrameLayout) findViewById(R.id.fl_merchantFilter_slideRightContent);

		listRefreshLayout = (RefreshLoadmoreLayout) findViewById(R.id.rll_productCenter_refresh);
		gridRefreshLayout = (RefreshLoadmoreLayout) findViewById(R.id.rll_productCenter_grid_refresh);

		// 综排
		multipleLL = (LinearLayout) findViewById(R.id.ll_productCenter_multiple);
		multipleLL.setOnClickListener(this);
		// 区域
		areaLL = (LinearLayout) findViewById(R.id.ll_productCenter_areaPart);
		areaLL.setOnClickListener(this);
		// 价格
		priceLL = (LinearLayout) findViewById(R.id.ll_productCenter_price);
		priceLL.setOnClickListener(this);
		// 列表排序
		orderLL = (LinearLayout) findViewById(R.id.ll_productCenter_orderPart);
		orderLL.setOnClickListener(this);

		// 综排
		multipleTV = (TextView) findViewById(R.id.tv_productCenter_multiple);
		// 区域
		areaTV = (TextView) findViewById(R.id.tv_productCenter_areaPart);
		// 价格
		priceTV = (TextView) findViewById(R.id.tv_productCenter_price);
		// 列表排序
		orderTV = (TextView) findViewById(R.id.tv_productCenter_orderPart);
		// 搜索框
		searchET = (EditText) findViewById(R.id.tv_productCenter_search);

		// 设置正在加载状态的布局
		refreshLayout = listRefreshLayout;

		// 初始化右侧筛选fragment
		initSlideFragment();
	}

	@Override
	public void initData() {
		// Makes this instance reachable through a static field of MyConstants.
		MyConstants.productCenterActivity = mThis;
		// Popup labels; customTextPopupWindow compares the chosen text with these exact strings,
		// so a label changed here must be changed there too.
		multipleLists.add(new CustomTextModel(0, "默认排序"));
		multipleLists.add(new CustomTextModel(0, "新品优先"));
		priceLists.add(new CustomTextModel(0, "由高到低"));
		priceLists.add(new CustomTextModel(0, "由低到高"));
		orderLists.add(new CustomTextModel(0, "列表排序"));
		orderLists.add(new CustomTextModel(0, "表格排序"));

		String searchContent = getIntent().getStringExtra("searchContent");

		// The search text goes into the box; the first load (refreshNetworkData after initData) sends it.
		if (!StringUtils.isNull(searchContent)) {
			// 有搜索内容
			searchET.setText(searchContent);
		}
	}

	/**
	 * 初始化右侧筛选fragment
	 */
	private void initSlideFragment() {
		// The drawer content is a fragment placed in the right slide frame; the drawer toggle in
		// onClickView sets its type and brand data before each opening.
		filterSlideFragment = new ProductCenterFilterSlideFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction()
				.replace(R.id.fl_merchantFilter_slideRightContent,
						filterSlideFragment).commit();

	}

	@Override
	public void refreshNetworkData() {
		inputModel = searchET.getText().toString();

		// Arguments go in this order: page, page size, keyword, area, sort code, price code, brand
		// filter, type filter.
		NetworkRequest.requestProductCenterListData(mThis, curPage, pageSize,
				inputModel, shop_address, zong_pai, jia_pai,hotBrandStr, productTypeStr,"");
		// Hot types and brands are requested on every call, load-more included; each reply shows
		// and then cancels the progress dialog.
		NetworkRequest.requestHotProductTypeAndHotBrandListData(mThis);
	}

	@Override
	public void setListener() {
		// Attaches to the list layout, because refreshLayout starts there and whichListType starts
		// at 1.
		setRefreshListener();
		// 列表项目点击
		listXLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (tempProductLists == null || tempProductLists.size() <= 0) {
					return;
				}
				Intent mIntent = new Intent(mThis,
						ProductDetailsActivity.class);
				// The product id is read from the adapter's own list at the tapped position.
				mIntent.putExtra("id", listAdapter.getLists().get(position).getId());
				startActivity(mIntent);
			}
		});

		// 网格点击
		gridGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (tempProductLists == null || tempProductLists.size() <= 0) {
					return;
				}
				Intent mIntent = new Intent(mThis,
						ProductDetailsActivity.class);
				mIntent.putExtra("id", gridAdapter.getLists().get(position).getId());
				startActivity(mIntent);
			}
		});

		// 搜索键盘事件
		searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean result = false;
				// Only the keyboard search action starts a new search and is reported as handled;
				// any other action returns false.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					result = true;
					refreshData();
				}
				return result;
			}
		});
	}

	/**
	 * 下拉刷新、上拉更多
	 */
	private void setRefreshListener() {
		// Registered only on the current refreshLayout, which is why changeListSate calls this
		// again after swapping layouts.
		refreshLayout
				.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

					@Override
					public void onStartRefresh(
							XtomRefreshLoadmoreLayout refreshLoadmoreLayout) {
						refreshData();
					}

					@Override
					public void onStartLoadmore(
							XtomRefreshLoadmoreLayout refreshLoadmoreLayout) {
						// The adapter is kept, so the reply goes to updateData instead of
						// replacing it; with curPage at 2, loadSuccess then ends a load-more
						// rather than a refresh.
						curPage++;
						refreshNetworkData();
					}
				});
	}

	/**
	 * 刷新数据
	 */
	private void refreshData() {
		curPage = 1;// 初始化页码为最新加载页面
		switch (whichListType) {
		case 1:// 列表排序
			// A null adapter makes refreshProductListData build a new one from page 1 instead of
			// calling updateData.
			listAdapter = null; // 设置为null，表示刷新
			break;
		case 2:// 表格排序
			gridAdapter = null; // 设置为null，表示刷新
			break;
		}
		refreshNetworkData();
	}

	@Override
	public void onRequestStart(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case PRODUCT_LIST:
		case HOT_PURODUCT_TYPE_AND_HOT_BRAND:
			showProgressDialog("");
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestSucccess(JSONObject response,
			NetworkConstants networkConstants) {

		switch (networkConstants) {
		case PRODUCT_LIST:
			try {
				// The reply is parsed as a JSON array; any parse or indexing exception is printed
				// and the rest of this case skipped, while the dialog is still cancelled below.
				mLists = GsonUtils.parseJsonArrayWithGson(response.toString(),
						ProductCenter_ListModel.class);
				// 请求是否成功
				int success = mLists.get(0).getSuccess();
				// Only a success flag of 1 ends the refresh or load-more; the adapter is fed
				// either way.
				if (success == 1) {
					loadSuccess();
				}
				// Fail type -1 on a normal reply, the same value the failure callback uses;
				// network errors pass -4.
				refreshProductListData(-1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case HOT_PURODUCT_TYPE_AND_HOT_BRAND:
			// On success the first element's hot type and hot brand arrays are stored in
			// MyConstants.
			productAndBrandLists = GsonUtils.parseJsonArrayWithGson(
					response.toString(),
					HotBrandAndHotProductTypeModel.class);
			int productSuccess = productAndBrandLists.get(0).getSuccess();
			if (productSuccess == 1) {
				// 热门品牌与热门产品类型获取成功
				MyConstants.hotProductTypeLists = productAndBrandLists.get(0)
						.getRemen_leixing_arr();
				MyConstants.hotBrandLists = productAndBrandLists.get(0)
						.getRemen_pinpai_arr();
				loadSuccess();
			}

			break;
		default:
			break;
		}
		// Runs for every request kind, including those this screen ignores.
		cancelProgressDialog();
	}

	@Override
	protected void onDestroy() {
		// The shared hot type and brand lists are cleared when this screen is destroyed.
		super.onDestroy();
		// 置空
		MyConstants.hotProductTypeLists = null;
		MyConstants.hotBrandLists = null;
	}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case PRODUCT_LIST:
		case HOT_PURODUCT_TYPE_AND_HOT_BRAND:
			loadFailed();
			CustomToast.showToast(getApplicationContext(), "获取信息失败");
			break;
		default:
			break;
		}
		// Re-feeds the adapter with the previous mLists, or an empty list if no reply was ever
		// parsed, tagged with fail type -1.
		refreshProductListData(-1);
		cancelProgressDialog();
	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case PRODUCT_LIST:
		case HOT_PURODUCT_TYPE_AND_HOT_BRAND:
			loadFailed();
			CustomToast.showToast(getApplicationContext(), "获取信息失败");
			break;
		default:
			break;
		}
		// Same as the failure path, except the adapter receives fail type -4.
		refreshProductListData(-4);
		cancelProgressDialog();
	}

	/**
	 * Page 1 means a refresh was running and any later page a load-more; a failed load of page 3,
	 * for example, calls loadmoreFailed.
	 */
	private void loadFailed() {
		if (curPage == 1) {
			refreshLayout.refreshFailed();
		} else {
			refreshLayout.loadmoreFailed();
		}
		NetworkRefreshRequestFailedUtils.dismissRefreshLoadmoreLayout();
	}

	/**
	 * Same split as loadFailed: page 1 ends a pull-down refresh, page 2 or later ends a load-more.
	 */
	private void loadSuccess() {
		if (curPage == 1) {
			refreshLayout.refreshSuccess();
		} else {
			refreshLayout.loadmoreSuccess();
		}
		NetworkRefreshRequestFailedUtils.dismissRefreshLoadmoreLayout();
	}

	@Override
	public void onClickView(View v) {
		switch (v.getId()) {
		// 显示pop，综排
		case R.id.ll_productCenter_multiple:
			// Highlights only the tapped bar item; flag tells customTextPopupWindow which popup a
			// choice came from.
			updateShowFlagState(1, 0, 0, 0);
			flag = 1;
			CustomTextPopupWindow multiplePW = new CustomTextPopupWindow();
			multiplePW.showPopupWindow(mThis, multipleLL, this, multipleLists,
					0, 1, flag);
			break;
		// 显示pop，区域
		case R.id.ll_productCenter_areaPart:
			updateShowFlagState(0, 1, 0, 0);
			ShopAreaFilterPopupWindow shopAreaFilterPopupWindow = new ShopAreaFilterPopupWindow();
			// The chosen area comes back through shopAreaFilterPopupWindowListener.
			shopAreaFilterPopupWindow.showPopupWindow(mThis, areaLL, this);
			break;
		// 显示pop，价格
		case R.id.ll_productCenter_price:
			updateShowFlagState(0, 0, 1, 0);
			flag = 2;
			CustomTextPopupWindow pricePW = new CustomTextPopupWindow();
			pricePW.showPopupWindow(mThis, multipleLL, this, priceLists, 0, 1,
					flag);
			break;
		// 显示pop，列表排序
		case R.id.ll_productCenter_orderPart:
			updateShowFlagState(0, 0, 0, 1);
			flag = 3;
			CustomTextPopupWindow orderPW = new CustomTextPopupWindow();
			orderPW.showPopupWindow(mThis, orderLL, this, orderLists, 0, 1,
					flag);
			break;

		// Opening the release screen is passed to the login callback as the action to run.
		case R.id.iv_productCenter_release:
			// 发布
			LoginCallback.getInstance().loginCallback(mThis,
					new LoginCallback.LoginCallbackListener() {

						@Override
						public void loginCallback() {
							startActivity(new Intent(mThis,
									ReleaseProductActivity.class));
						}
					});

			break;
		// 返回
		case R.id.iv_productCenter_back:
			mThis.finish();
			break;
		// 搜索
		case R.id.iv_productCenter_searchBtn:
			refreshData();
			break;
		// 汉堡包
		case R.id.iv_productCenterFilter:
			// The filter icon toggles the drawer; the fragment's type and brand data are set again
			// just before each opening.
			if (slideContainerDL.isDrawerOpen(slideRightContentFL)) {
				slideContainerDL.closeDrawer(slideRightContentFL);
			} else {
				filterSlideFragment.setProductTypeData();
				filterSlideFragment.setHotBrandData();
				slideContainerDL.openDrawer(slideRightContentFL);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 关闭侧滑界面
	 */
	public void closeDrawer() {
		// Closes the drawer and applies its selection as a new search from page 1.
		slideContainerDL.closeDrawer(slideRightContentFL);
		setData();
	}

	/**
	 * 设置筛选数据
	 */
	private void setData() {
		// The drawer selections are read from static fields of the brand and type views.
		hotBrandStr = CustomHotBrandView.hotBrandStr;
		productTypeStr = CustomProductTypeView.productTypeStr;
		refreshData();
	}

	/**
	 * 更新筛选条件展示状态
	 * 
	 * @param multiple
	 *            ：综排
	 * @param area
	 *            ：区域
	 * @param price
	 *            ：价格
	 * @param order
	 *            ：排序
	 */
	public void updateShowFlagState(int multiple, int area, int price, int order) {
		// Builds one model per bar item, flag 1 for the active item and 0 for the rest, with black
		// as default colour and blue as highlight, and hands all four to FilterBarChangeState.
		int defaultColor = R.color.black_text;
		int currentColor = R.color.blue;
		List<FilterBarChangeStateModel> tempLists = new ArrayList<FilterBarChangeStateModel>();
		tempLists.add(new FilterBarChangeStateModel(multipleTV, multiple,
				defaultColor, currentColor));
		tempLists.add(new FilterBarChangeStateModel(areaTV, area, defaultColor,
				currentColor));
		tempLists.add(new FilterBarChangeStateModel(priceTV, price,
				defaultColor, currentColor));
		tempLists.add(new FilterBarChangeStateModel(orderTV, order,
				defaultColor, currentColor));
		FilterBarChangeState.changeFilterBarState(tempLists);
	}

	@Override
	public void customTextPopupWindow(int flag, String content) {
		// Flag 1 sets zong_pai, 2 sets jia_pai, 3 switches list and grid. Example: picking 由低到高 in
		// the price popup sets jia_pai to 1, then a page-1 search runs.
		switch (flag) {
		// 综排
		case 1:
			if (content.equals("默认排序")) {
				zong_pai = "1";
			} else if (content.equals("新品优先")) {
				zong_pai = "2";
			}
			// Any general sort choice resets the price order to 0.
			jia_pai = "0";
			break;

		case 2:
			// 价格
			if (content.equals("由高到低")) {
				jia_pai = "2";
			} else if (content.equals("由低到高")) {
				jia_pai = "1";
			}
			break;

		case 3:
			if (content.equals("列表排序")) {
				whichListType = 1;
			} else if (content.equals("表格排序")) {
				whichListType = 2;
			}
			// The label shows the chosen mode; changeListSate swaps the visible layout before
			// refreshData clears the adapter of the new mode.
			orderTV.setText(content);
			changeListSate();
			break;
		}
		// refreshData sets curPage to 1 right after, so the request asks for page 1.
		curPage = 0;
		refreshData();
	}

	/**
	 * 数据刷新
	 */
	private void refreshProductListData(int failedType) {
		// The total stays 0 when no reply has been parsed; only the update path passes it to the
		// adapter.
		int totalCounts = 0;
		if (mLists != null) {
			tempProductLists = mLists.get(0).getProduct_arr();
			// Integer.valueOf throws NumberFormatException on non-numeric text; only the success
			// path wraps this call in a try block.
			totalCounts = Integer.valueOf(mLists.get(0).getTotalCount());
		} else {
			tempProductLists = new ArrayList<ProductCenterModel>();
		}
		switch (whichListType) {
		case 1:// 列表排序
			// A new adapter is built and attached only after refreshData cleared it; otherwise the
			// existing one receives the new products and total.
			if (listAdapter == null) {
				listAdapter = new ProductCenterListAdapter(this,
						tempProductLists);
				listAdapter.setEmptyString("无结果");
				listXLV.setAdapter(listAdapter);
			} else {
				listAdapter.setEmptyString("无结果");
				listAdapter.updateData(tempProductLists, totalCounts);
			}
			// Receives -1 or -4 from the callbacks.
			listAdapter.setFailtype(failedType);
			break;

		case 2:// 表格排序
			if (gridAdapter == null) {
				gridAdapter = new ProductCenterGridAdapter(this,
						tempProductLists, false);
				gridAdapter.setEmptyString("无结果");
				gridGV.setAdapter(gridAdapter);
			} else {
				gridAdapter.setEmptyString("无结果");
				gridAdapter.updateData(tempProductLists, totalCounts);
			}
			gridAdapter.setFailtype(failedType);
			break;
		default:
			break;
		}
	}

	/**
	 * 切换列表样式
	 */
	public void changeListSate() {
		// Only one refresh layout is visible at a time; refreshLayout follows it so refresh and
		// load-more callbacks end on the visible one.
		switch (whichListType) {
		case 1:// 列表排序
			listRefreshLayout.setVisibility(View.VISIBLE);
			gridRefreshLayout.setVisibility(View.GONE);
			refreshLayout = listRefreshLayout;
			break;

		case 2:// 表格排序
			listRefreshLayout.setVisibility(View.GONE);
			gridRefreshLayout.setVisibility(View.VISIBLE);
			refreshLayout = gridRefreshLayout;
			break;

		default:
			break;
		}
		// 重新设置上拉加载、下拉刷新监听
		setRefreshListener();
	}

	@Override
	public void shopAreaFilterPopupWindowListener(String area) {
		// An area change works like any other filter: the field is set and a new page-1 search is
		// sent.
		shop_address = area;
		curPage = 0;
		refreshData();
	}

}
