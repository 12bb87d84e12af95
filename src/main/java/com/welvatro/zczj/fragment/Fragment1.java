/*
 * Home screen fragment that builds its sections in initView, fills the fixed eight-button pager in
 * initData, and asks NetworkRequest for first-page data with itself as the callback target.
 * onRequestSucccess parses the response into a FirstPageDataModel list and reads only element 0 to
 * fill the ad carousel, purchase, product, inventory, logistics and profession sections, then
 * swaps the offline layout for the content container. A failed request, a network error or a non-1
 * success flag shows the offline layout instead. Lists with a header view treat position 0 as that
 * header, so their click handlers subtract one to reach the data. Profession and exhibition data
 * take turns in one ListView by swapping adapters.
 */
package com.welvatro.zczj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.activity.BearingsWlActivity;
import com.welvatro.zczj.activity.ExhibitionDetailsActivity;
import com.welvatro.zczj.activity.GoodsStoreActivity;
import com.welvatro.zczj.activity.GoodsStoreDetailsActivity;
import com.welvatro.zczj.activity.ModeSearchActivity;
import com.welvatro.zczj.activity.ProductCenterActivity;
import com.welvatro.zczj.activity.ProductDetailsActivity;
import com.welvatro.zczj.activity.ProfessionAndExhibitionActivity;
import com.welvatro.zczj.activity.ProfessionDetailsActivity;
import com.welvatro.zczj.activity.PurchaseInfoActivity;
import com.welvatro.zczj.activity.PurchaseInfoDetailsActivity;
import com.welvatro.zczj.activity.WlInfoDetailsActivity;
import com.welvatro.zczj.adapter.BearingsWlAdapter;
import com.welvatro.zczj.adapter.ExhibitAdapter;
import com.welvatro.zczj.adapter.GoodsInventoryAdapter;
import com.welvatro.zczj.adapter.ProductCenterAdapter;
import com.welvatro.zczj.adapter.ProfessionAdapter;
import com.welvatro.zczj.adapter.PurchaseInfoAdapter;
import com.welvatro.zczj.base.BaseFragment;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.pulltorefresh_and_ad.ADVPAdapter;
import com.welvatro.zczj.integration.pulltorefresh_and_ad.AdImage;
import com.welvatro.zczj.integration.pulltorefresh_and_ad.PageChangeListener;
import com.welvatro.zczj.integration.pulltorefresh_and_ad.PullToRefreshView;
import com.welvatro.zczj.integration.viewpager_gridiview.CustomViewPager;
import com.welvatro.zczj.integration.viewpager_gridiview.HorizontalSlideModel;
import com.welvatro.zczj.integration.viewpager_gridiview.HorizontalSlidePagerAdapter;
import com.welvatro.zczj.integration.volley.GsonUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.model.BearingsWlInfoModel;
import com.welvatro.zczj.model.ExhibitModel;
import com.welvatro.zczj.model.FirstPageDataModel;
import com.welvatro.zczj.model.GoodsStoreDataSourceModel;
import com.welvatro.zczj.model.ProductCenterModel;
import com.welvatro.zczj.model.ProfessionModel;
import com.welvatro.zczj.model.PurchaseInfoModel;
import com.welvatro.zczj.utils.DensityUtils;
import com.welvatro.zczj.utils.ScreenUtils;
import com.welvatro.zczj.utils.SetListViewHeightUtils;
import com.welvatro.zczj.view.AutoChangeViewPager;
import com.welvatro.zczj.view.CustomScrollView;
import com.welvatro.zczj.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页
 */
public class Fragment1 extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {
	/**
	 * Pulling the header down triggers a network refresh. The footer is hidden, so there is no
	 * load-more paging.
	 */
	PullToRefreshView pullToRefreshView = null;
	LinearLayout contentContainerLL = null;
	LinearLayout notNetworkLL = null; // 未联网布局
	EditText searchET = null;
	private ImageView searchIV = null;
	private CustomScrollView customScrollView = null;
	/**
	 * Stays null until the first successful response is parsed. Every init*Data method reads
	 * element 0, so they must only run after parsing.
	 */
	List<FirstPageDataModel> allDataLists = null;
	
	/**
	 * 广告
	 */
	FrameLayout layoutADFL;
	AutoChangeViewPager autoChangeViewPager;
	// 圆点
	RelativeLayout dotContainerRL;
	// 存放圆点的数组
	RadioGroup dotGroupRG;

	private List<AdImage> imgs = null;// 广告图片数组
	private ADVPAdapter imageAdapter;
	/**
	 * Passed to AutoChangeViewPager.setTime in initPager.
	 */
	private int adSwitchInterval = 3000;// 图片切换间隔（毫秒）

	/**
	 * 水平滑动
	 */
	CustomViewPager horizontalSlideCVP = null;
	/**
	 * Built from the fixed list in initGridMoudleData; it does not depend on network data.
	 */
	HorizontalSlidePagerAdapter horizontalSlideAdapter = null;
	/**
	 * Always filled with the same eight entries; the last four carry a null Intent.
	 */
	List<HorizontalSlideModel> horizontalSlideLists = null;

	/**
	 * 采购信息
	 */
	ListView purchaseInfoListLV = null;
	PurchaseInfoAdapter purchaseInfoAdapter = null;
	List<PurchaseInfoModel> purchaseInfoLists = null; // 采购信息数据源
	LinearLayout purchaseInfomoreLL = null;
	/**
	 * Inflated once and reused. Each data load removes it and adds it back, so it stays at list
	 * position 0.
	 */
	View purchaseInfoHeaderView = null;

	/**
	 * 产品中心
	 */
	GridView productCenterListGV = null;
	ProductCenterAdapter productCenterAdapter = null;
	List<ProductCenterModel> productCenterLists = null; // 产品中心数据源
	/**
	 * Looked up in the fragment layout, not in a header. The grid therefore has no header row, and
	 * its click positions index the adapter list directly.
	 */
	LinearLayout productCenterMoreLL = null;

	/**
	 * 现货库存
	 */
	ListView goodsInventoryLV = null;
	GoodsInventoryAdapter goodsInventoryAdapter = null;
	/**
	 * Replaced by the inventory array from element 0 on each successful load.
	 */
	List<GoodsStoreDataSourceModel.GoodsStoreModel> goodsInventoryLists = null;
	LinearLayout goodsInventoryMoreLL = null;
	/**
	 * Position 0 of goodsInventoryLV; clicking it opens the full inventory screen.
	 */
	View goodsInventoryHeaderView = null;

	/**
	 * 物流服务
	 */
	ListView bearingsWlLV = null;
	/**
	 * Read by the logistics click handler at position - 1. The chosen item is stored in
	 * MyConstants, not passed as an intent extra.
	 */
	List<BearingsWlInfoModel> bearingsWlLists = null;
	BearingsWlAdapter bearingsWlAdapter = null;
	View bearingsWlHeaderView = null;
	LinearLayout bearingsWlMoreLL = null;

	/**
	 * 行业展会
	 */
	ListView professionExhibitLV = null;
	View professionExhibitHeaderView = null;

	/**
	 * Together with exhibitSelectFlagView, marks the active tab; onClickView shows one and makes
	 * the other INVISIBLE.
	 */
	View professionSelectFlagView = null;
	View exhibitSelectFlagView = null;
	LinearLayout professionExhibitMoreLL = null;
	TextView professionTV = null;
	TextView exhibitTV = null;
	ProfessionAdapter professionAdapter = null;
	/**
	 * The item-click listeners read this field when a tap happens, so they always index the list
	 * most recently loaded into it.
	 */
	List<ProfessionModel> professionLists = null;
	List<ExhibitModel> exhibitLists = null;
	ExhibitAdapter exhibitAdapter = null;

	@Override
	public View initView(Bundle savedInstanceState) {
		// With a null root, layout_* attributes on the root of fragment_1 are not applied when
		// inflating.
		View view = (View) LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_1, null, false);

		pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.prv_mall_refresh);
		pullToRefreshView.setPullToRefreshView(pullToRefreshView);
		pullToRefreshView.setOnHeaderRefreshListener(this);// 设置下拉刷新
		// Although the footer is hidden, a footer listener is still registered; onFooterRefresh
		// completes at once.
		pullToRefreshView.setFooterGone();// 不需要底部视图
		pullToRefreshView.setOnFooterRefreshListener(this);// 设置上拉加载更多

		customScrollView = (CustomScrollView) view.findViewById(R.id.sv_mall_container);

		// 未联网布局
		contentContainerLL = (LinearLayout) view.findViewById(R.id.ll_mall_scrollContainer);
		notNetworkLL = (LinearLayout) view.findViewById(R.id.ll_firstPage_notNetwork);
		// Screen height minus status bar minus 120dp. Example: a 1920px screen with a 60px status
		// bar at density 3 gives 1920 - 60 - 360 = 1500px.
		int notNetworkLLHeight = ScreenUtils.getScreenHeight(getActivity())
				- ScreenUtils.getStatusHeight(getActivity())
				- DensityUtils.dip2px(getContext(), 120);
		LinearLayout.LayoutParams notNetworkParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, notNetworkLLHeight);
		// The same LayoutParams instance is given to three views, so changing it on one changes
		// all three.
		notNetworkLL.setLayoutParams(notNetworkParams);
		customScrollView.setLayoutParams(notNetworkParams);
		pullToRefreshView.setLayoutParams(notNetworkParams);

		searchET = (EditText) view.findViewById(R.id.tv_search);
		searchIV = (ImageView) view.findViewById(R.id.iv_mall_searchBtn);
		// The click is matched by view id in onClickView's iv_mall_searchBtn case.
		searchIV.setOnClickListener(this);

		/**********************************************************************
		 * 轮播广告
		 **/
		layoutADFL = (FrameLayout) view.findViewById(R.id.layout_ad);
		autoChangeViewPager = (AutoChangeViewPager) view.findViewById(R.id.auto_ad);

		// 圆点
		dotContainerRL = (RelativeLayout) view.findViewById(R.id.dot_container);
		dotGroupRG = (RadioGroup) view.findViewById(R.id.dot_group);

		/**********************************************************************
		 * 首页八个按钮 水平滑动
		 **/
		horizontalSlideCVP = (CustomViewPager) view.findViewById(R.id.cvp_horizontal_slide);
		// Keeps one page on each side of the current page alive.
		horizontalSlideCVP.setOffscreenPageLimit(1);

		/**********************************************************************
		 * 采购信息
		 **/
		purchaseInfoListLV = (ListView) view.findViewById(R.id.lv_sy_purchaseInfoList);
		// Unlike the profession list, this header is attached in initPurchaseInfoData, and only
		// once data arrives.
		purchaseInfoHeaderView = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_header_purchase_info, null, false);
		purchaseInfomoreLL = (LinearLayout) purchaseInfoHeaderView
				.findViewById(R.id.ll_headerView_purchaseInfoMore);

		/**********************************************************************
		 * 产品中心
		 **/
		productCenterListGV = (GridView) view.findViewById(R.id.gv_sy_productCenterList);
		// The product-center "more" link is handled by the ll_headerView_productCenterMore case in
		// onClickView.
		productCenterMoreLL = (LinearLayout) view.findViewById(R.id.ll_headerView_productCenterMore);
		productCenterMoreLL.setOnClickListener(this);

		/**********************************************************************
		 * 现货库存
		 **/
		goodsInventoryLV = (ListView) view.findViewById(R.id.lv_sy_goodsInventoryList);
		goodsInventoryHeaderView = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_header_goods_inventory, null, false);
		goodsInventoryMoreLL = (LinearLayout) goodsInventoryHeaderView
				.findViewById(R.id.ll_headerView_goodsInventoryMore);
		// Dispatched to onClickView, which opens GoodsStoreActivity.
		goodsInventoryMoreLL.setOnClickListener(this);

		/**********************************************************************
		 * 轴承物流
		 **/
		bearingsWlLV = (ListView) view.findViewById(R.id.lv_sy_bearingsWlList);
		bearingsWlHeaderView = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_header_bearings_wl, null, false);
		bearingsWlMoreLL = (LinearLayout) bearingsWlHeaderView
				.findViewById(R.id.ll_headerView_bearingsWlMore);
		bearingsWlMoreLL.setOnClickListener(this);

		/**********************************************************************
		 * 行业展会
		 **/
		professionExhibitLV = (ListView) view.findViewById(R.id.lv_sy_professionExhibitlist);
		professionExhibitHeaderView = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_header_profession_exhibit, null, false);
		professionExhibitMoreLL = (LinearLayout) professionExhibitHeaderView
				.findViewById(R.id.ll_headerView_professionExhibitMore);
		// Opens ProfessionAndExhibitionActivity through onClickView.
		professionExhibitMoreLL.setOnClickListener(this);
		professionTV = (TextView) professionExhibitHeaderView
				.findViewById(R.id.tv_headerView_professionExhibit_profession);
		// The two tab labels switch the shared list between profession and exhibition data.
		professionTV.setOnClickListener(this);
		exhibitTV = (TextView) professionExhibitHeaderView
				.findViewById(R.id.tv_headerView_professionExhibit_exhibit);
		exhibitTV.setOnClickListener(this);
		professionSelectFlagView = professionExhibitHeaderView
				.findViewById(R.id.view_headerView_professionExhibit_profession);
		exhibitSelectFlagView = professionExhibitHeaderView
				.findViewById(R.id.view_headerView_professionExhibit_exhibit);
		// Added here once, before any adapter is set. Later setAdapter calls only swap data, so
		// the header stays at position 0 for both tabs.
		professionExhibitLV.addHeaderView(professionExhibitHeaderView);

		return view;
	}

	/**
	 * 设置数据
	 */
	@Override
	public void initData() {
		// Only the static button pager is built here. Every section backed by network data waits
		// for onRequestSucccess.
		initGridMoudleData();
	}
	
	/**
	 * 设置轮播广告数据
	 */
	private void initAutoChangeAdData() {
		// Only the first element of the parsed response carries the page data.
		imgs = allDataLists.get(0).getLunbotu_arr();
		// A null image array leaves the ad area untouched.
		if (null != imgs)
			initPager();
	}
	
	/**
	 * 设置采购信息数据
	 */
	private void initPurchaseInfoData() {
		purchaseInfoLists = allDataLists.get(0).getCaigou_arr();
		if (null != purchaseInfoLists) {
			purchaseInfoAdapter = new PurchaseInfoAdapter(getActivity(),
					purchaseInfoLists, false);
			// Removing before adding keeps repeated refreshes from stacking duplicate headers.
			// Removing a header that is not attached does nothing.
			purchaseInfoListLV.removeHeaderView(purchaseInfoHeaderView);
			purchaseInfoListLV.addHeaderView(purchaseInfoHeaderView);
			purchaseInfoListLV.setAdapter(purchaseInfoAdapter);
			// Called after setAdapter so the height helper sees the new adapter's rows.
			SetListViewHeightUtils.setListViewHeightBaseOnChildren(purchaseInfoListLV);
		}
	}
	
	/**
	 * 设置产品中心数据
	 */
	private void initProductCenterData() {
		// The product grid has no header, so its adapter list lines up with grid positions.
		productCenterLists = allDataLists.get(0).getProduct_arr();
		if (null != productCenterLists) {
			productCenterAdapter = new ProductCenterAdapter(getActivity(),
					productCenterLists);
			productCenterListGV.setAdapter(productCenterAdapter);

			SetListViewHeightUtils.setGridViewHeihtBaseOnChildren(productCenterListGV,
					4, DensityUtils.dip2px(getActivity(), 25));
		}
	}
	
	/**
	 * 设置现货库存数据
	 */
	private void initGoodsInventoryData() {
		goodsInventoryLists = allDataLists.get(0).getXianhuo_arr();
		if (null != goodsInventoryLists) {
			goodsInventoryAdapter = new GoodsInventoryAdapter(getActivity(),
					goodsInventoryLists);
			// Same remove-then-add step as the purchase list, so only one header occupies position
			// 0.
			goodsInventoryLV.removeHeaderView(goodsInventoryHeaderView);
			goodsInventoryLV.addHeaderView(goodsInventoryHeaderView);
			goodsInventoryLV.setAdapter(goodsInventoryAdapter);
			// Inventory uses a different height helper from the other lists, one that takes the
			// activity as context.
			SetListViewHeightUtils.measureListViewHeight(goodsInventoryLV, getActivity());
		}
	}
	
	/**
	 * 设置轴承物流数据
	 */
	private void initBearingsWlData() {
		// The same list is indexed later by the logistics click handler.
		bearingsWlLists = allDataLists.get(0).getXianlu_arr();
		if (null != bearingsWlLists) {
			bearingsWlAdapter = new BearingsWlAdapter(getActivity(),
					bearingsWlLists);
			bearingsWlLV.removeHeaderView(bearingsWlHeaderView);
			bearingsWlLV.addHeaderView(bearingsWlHeaderView);
			bearingsWlLV.setAdapter(bearingsWlAdapter);
			SetListViewHeightUtils.setListViewHeightBaseOnChildren(bearingsWlLV);
		}
	}
	
	/**
	 * 设置行业展会数据
	 */
	private void initProfessionData() {
		// The new ArrayList is overwritten a few lines below by the array from element 0.
		professionLists = new ArrayList<ProfessionModel>();
		if (null != professionLists) {
			
			professionLists = allDataLists.get(0).getHangye_arr();
			
			professionAdapter = new ProfessionAdapter(getActivity(),
					professionLists);
			// Setting the adapter replaces whatever the exhibition tab had shown. The header added
			// in initView is kept.
			professionExhibitLV.setAdapter(professionAdapter);
			SetListViewHeightUtils.setListViewHeightBaseOnChildren(professionExhibitLV);
			// Re-registered on every call, replacing the exhibition listener if that tab was shown
			// last.
			professionExhibitLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// Position 0 is the tab header. Tapping the first data row gives position 1,
					// which maps to professionLists.get(0).
					if (position != 0) {
						ProfessionModel model = professionLists.get(position - 1);
						Intent mIntent = new Intent(getActivity(), ProfessionDetailsActivity.class);
						mIntent.putExtra("id", model.getId());
						startActivity(mIntent);
					}
				}
			});
		}
	}
	
	/**
	 * 设置展会信息数据
	 */
	private void initExhibitData() {
		exhibitLists = new ArrayList<ExhibitModel>();
		if (null != exhibitLists) {
			
			// Mirrors initProfessionData but with exhibition data and the exhibition detail
			// screen.
			exhibitLists = allDataLists.get(0).getZhanhui_arr();
			
			exhibitAdapter = new ExhibitAdapter(getActivity(),
					exhibitLists);
			professionExhibitLV.setAdapter(exhibitAdapter);
			SetListViewHeightUtils.setListViewHeightBaseOnChildren(professionExhibitLV);
			professionExhibitLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// Skips the header. For position 2 it opens exhibitLists.get(1).
					if (position != 0) {
						ExhibitModel model = exhibitLists.get(position - 1);
						Intent mIntent = new Intent(getActivity(), ExhibitionDetailsActivity.class);
						mIntent.putExtra("id", model.getId());
						startActivity(mIntent);
					}
				}
			});
		}
	}

	/**
	 * 首页可在此刷新网络数据
	 */
	@Override
	public void refreshNetworkData() {
		// Passes this fragment as the listener; results come back through onRequestStart,
		// onRequestSucccess, onRequestFailed or onNetworkError.
		NetworkRequest.requestFirstPageData(this);
	}

	/**
	 * 上拉加载
	 * 
	 * @param view
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// There is nothing to page, so the footer is closed right away.
		pullToRefreshView.onFooterRefreshComplete();
	}

	/**
	 * 下拉刷新，刷新页面
	 * 
	 * @param view
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshNetworkData();
		// The header indicator is dismissed as soon as the request is issued, not when the
		// response arrives.
		pullToRefreshView.onHeaderRefreshComplete();
	}

	@Override
	public void setListener() {
		searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is consumed (returns true). Other actions
				// return false so default handling continues.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 产品搜索功能
					productSearch();
					return true;
				}
				return false;
			}
		});

		/** 产品中心 */
		productCenterListGV
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						// The grid has no header, so position indexes the adapter's list directly.
						Intent mIntent = new Intent(getActivity(), ProductDetailsActivity.class);
						mIntent.putExtra("id", productCenterAdapter.getLists().get(position)
								.getId());
						startActivity(mIntent);
					}
				});

		/** 现货库存 */
		goodsInventoryLV
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						// Position 0 is the inventory header and opens the full list. Data rows
						// shift down by one: position 3 reads item 2.
						if (position == 0) {
							Intent mIntent = new Intent(getActivity(), GoodsStoreActivity.class);
							startActivity(mIntent);
						} else {
							Intent mIntent = new Intent(getActivity(), GoodsStoreDetailsActivity.class);
							if (position > 0)
								position--;
							mIntent.putExtra("id", goodsInventoryAdapter.getLists().get(position)
									.getId());
							startActivity(mIntent);
						}
					}
				});

		/** 轴承物流 */
		bearingsWlLV.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The header opens the logistics list. A row at position p passes
				// bearingsWlLists.get(p - 1) through a static field in MyConstants.
				if (position == 0) {
					Intent mIntent = new Intent(getActivity(), BearingsWlActivity.class);
					startActivity(mIntent);
				} else {
					Intent mIntent = new Intent(getActivity(), WlInfoDetailsActivity.class);
					MyConstants.bearingsWlInfoModel = bearingsWlLists.get(position - 1);
					startActivity(mIntent);
				}
			}
		});
		
		/** 采购信息 */
		purchaseInfoListLV.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same header-at-zero rule as the other lists: the header opens
				// PurchaseInfoActivity, and rows pass their id after the one-step shift.
				if (position == 0) {
					Intent mIntent = new Intent(getActivity(), PurchaseInfoActivity.class);
					startActivity(mIntent);
				} else {
					Intent mIntent = new Intent(getActivity(), PurchaseInfoDetailsActivity.class);
					if (position > 0)
						position--;
					mIntent.putExtra("id", purchaseInfoAdapter.getList().get(position).getId());
					startActivity(mIntent);
				}
			}
		});
		
	}

	/**
	 * 请求开始
	 */
	@Override
	public void onRequestStart(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case FIRST_PAGE_DATA:
			// Shown only for the first-page request; each result callback cancels it.
			showProgressDialog("");
			break;
		default:
			break;
		}
	}

	/**
	 * 设置主页数据
	 * 
	 * @param response
	 * @param networkConstants
	 */
	@Override
	public void onRequestSucccess(JSONObject response, NetworkConstants networkConstants) {
		switch (networkConstants) {
		case FIRST_PAGE_DATA:
			try {
				// The whole response is parsed as a JSON array of FirstPageDataModel.
				allDataLists = GsonUtils.parseJsonArrayWithGson(response.toString(),
						FirstPageDataModel.class);

				// A success flag other than 1 shows the offline layout even though the request
				// itself succeeded.
				if (1 == allDataLists.get(0).getSuccess() && null != allDataLists) {

					initAutoChangeAdData(); // 轮播广告
					
					initPurchaseInfoData(); // 采购信息

					initProductCenterData(); // 产品中心

					initGoodsInventoryData(); // 现货库存

					initBearingsWlData(); // 轴承物流

					// The profession tab is filled by default; the exhibition data is loaded only
					// when its tab is tapped.
					initProfessionData(); // 行业展会（默认先展示行业信息）
					
					notShowNotNetworkView(); // 隐藏未联网布局
				} else {
					showNotNetworkView(); // 显示未联网布局
				}
			} catch (Exception e) {
				// A parse or fill error is only printed. The view stays as it was, and the
				// progress dialog is still cancelled below.
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		// Runs for every request type, even those the switch ignores.
		cancelProgressDialog();
	}
	
	/**
	 * 显示未联网布局
	 */
	private void showNotNetworkView() {
		contentContainerLL.setVisibility(View.GONE); // 隐藏首页内容各个模块
		notNetworkLL.setVisibility(View.VISIBLE); // 显示未联网布局
	}
	
	/**
	 * 不显示未联网布局
	 */
	private void notShowNotNetworkView() {
		contentContainerLL.setVisibility(View.VISIBLE); // 显示首页各个模块
		notNetworkLL.setVisibility(View.GONE); // 隐藏未联网布局
	}
	
	/**
	 * 网络请求失败
	 */
	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case FIRST_PAGE_DATA:
			break;
		default:
			break;
		}
		// The offline layout is shown for every failed request, whatever its type.
		showNotNetworkView(); // 显示未联网布局
		cancelProgressDialog();
	}

	/**
	 * 网络错误
	 * 
	 * @param networkConstants
	 */
	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case FIRST_PAGE_DATA:
			// The toast appears only for the first-page request, but the offline layout is shown
			// for any type.
			CustomToast.showToast(getActivity(), "获取信息失败");
			break;
		default:
			break;
		}
		showNotNetworkView(); // 显示未联网布局
		cancelProgressDialog();
	}

	/**
	 * 产品搜索关键字进入产品中心详情界面
	 */
	private void productSearch() {
		Intent productIntent = new Intent(getActivity(), ProductCenterActivity.class);
		// The trimmed text is sent even when it is empty.
		productIntent.putExtra("searchContent", searchET.getText().toString().trim());
		startActivity(productIntent);
	}

	/**
	 * 点击事件处理
	 * 
	 * @param v
	 */
	@Override
	public void onClickView(View v) {
		switch (v.getId()) {
		case R.id.iv_mall_searchBtn: // 产品搜索
			productSearch();
			break;
		case R.id.ll_headerView_bearingsWlMore: // 轴承物流更多
			Intent bearingsWlIntent = new Intent(getActivity(), BearingsWlActivity.class);
			startActivity(bearingsWlIntent);
			break;
		case R.id.ll_headerView_goodsInventoryMore: // 现货库存更多
			Intent goodsIntent = new Intent(getActivity(), GoodsStoreActivity.class);
			startActivity(goodsIntent);
			break;
		case R.id.ll_headerView_productCenterMore: // 产品中心更多
			Intent productIntent = new Intent(getActivity(), ProductCenterActivity.class);
			startActivity(productIntent);
			break;
		case R.id.ll_headerView_professionExhibitMore: // 行业展会更多
			Intent professionExhibitIntent = new Intent(getActivity(), ProfessionAndExhibitionActivity.class);
			startActivity(professionExhibitIntent);
			break;
		// Switching tabs reloads from allDataLists without a new request, so it shows data from
		// the last successful response.
		case R.id.tv_headerView_professionExhibit_profession: // 行业
			professionSelectFlagView.setVisibility(View.VISIBLE);
			exhibitSelectFlagView.setVisibility(View.INVISIBLE);
			initProfessionData(); // 显示行业数据
			break;
		case R.id.tv_headerView_professionExhibit_exhibit: // 展会
			professionSelectFlagView.setVisibility(View.INVISIBLE);
			exhibitSelectFlagView.setVisibility(View.VISIBLE);
			initExhibitData(); // 显示展会数据
			break;
		default:
			break;

		}
	}

	/********************************* 首页8个模块（水平滑动） *********************************/
	/**
	 * viewpager分页显示首页模块
	 */
	private void initGridMoudleData() {
		// A new list is built each time, so calling this again replaces the pager adapter rather
		// than adding entries.
		horizontalSlideLists = new ArrayList<HorizontalSlideModel>();

		horizontalSlideLists.add(new HorizontalSlideModel("1", "产品中心", R.mipmap.product, new Intent(
				getActivity(), ProductCenterActivity.class)));
		horizontalSlideLists.add(new HorizontalSlideModel("2", "型号查询", R.mipmap.look, new Intent(
				getActivity(), ModeSearchActivity.class)));
		horizontalSlideLists.add(new HorizontalSlideModel("3", "现货库存", R.mipmap.store, new Intent(
				getActivity(), GoodsStoreActivity.class)));
		horizontalSlideLists.add(new HorizontalSlideModel("4", "轴承物流", R.mipmap.car, new Intent(
				getActivity(), BearingsWlActivity.class)));
		// The entries from here on carry no Intent.
		horizontalSlideLists.add(new HorizontalSlideModel("5", "技术交流", R.mipmap.tech, null));
		horizontalSlideLists.add(new HorizontalSlideModel("6", "行业资讯", R.mipmap.news, null));
		horizontalSlideLists.add(new HorizontalSlideModel("7", "设备信息", R.mipmap.machine, null));
		horizontalSlideLists.add(new HorizontalSlideModel("8", "求职招聘", R.mipmap.job, null));

		// The adapter gets the application context from the activity held in MyConstants, not this
		// fragment's activity.
		horizontalSlideAdapter = new HorizontalSlidePagerAdapter(MyConstants.mainActivity.getApplicationContext(),
				horizontalSlideCVP, horizontalSlideLists);
		horizontalSlideCVP.setAdapter(horizontalSlideAdapter);
	}

	/******************* 首页广告条处理开始 *******************/
	private void initPager() {
		// An empty or missing image list stops automatic switching.
		if (imgs == null || imgs.size() == 0)
			autoChangeViewPager.stopNext();

		imageAdapter = new ADVPAdapter(MyConstants.mainActivity, imgs, dotGroupRG);
		for (int i = 0; i < imgs.size(); i++) {
			AdImage model = imgs.get(i);
			model.getImagepath();
		}

		autoChangeViewPager.setAdapter(imageAdapter);
		autoChangeViewPager.setTime(adSwitchInterval);
		// 起始位置设为图片数量的100倍
		autoChangeViewPager.setCurrentItem(imgs.size() * 100);

		autoChangeViewPager.setOnPageChangeListener(new PageChangeListener(
				imageAdapter, imgs));

		// The ad frame is visible only when there is at least one image; setShowHeight runs only
		// in that case.
		if (imgs.size() > 0) {
			layoutADFL.setVisibility(View.VISIBLE);
			autoChangeViewPager.setShowHeight(MyConstants.mainActivity.getApplicationContext(),
				layoutADFL, autoChangeViewPager);
			
		} else {
			layoutADFL.setVisibility(View.GONE);
		}
	}
	/******************* 首页广告条处理结束 *******************/
}
