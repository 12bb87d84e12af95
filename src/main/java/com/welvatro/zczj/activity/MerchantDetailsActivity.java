/*
 * Shows one merchant's shop page for the id passed in the launching intent. initView binds the
 * views, and initData builds the three tab fragments with this activity as their listener.
 * refreshNetworkData requests the shop details, and the request callbacks feed the first result
 * into setData, which fills the header and the first-page fragment. The tab bar exists twice: once
 * inside the scrolled content and once as a pinned copy that appears after the header scrolls
 * away. The int flag records the active tab so that footer pull-to-refresh reaches the right
 * fragment, and the static MyConstants fields set here are cleared in onDestroy.
 */
package com.welvatro.zczj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseFragmentActivity;
import com.welvatro.zczj.common.FilterBarChangeState;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.fragment.ShopDetailsFirstPageFragment;
import com.welvatro.zczj.fragment.ShopDetailsProductCenterFragment;
import com.welvatro.zczj.fragment.ShopDetailsStorageFragment;
import com.welvatro.zczj.integration.pulltorefresh_and_ad.PullToRefreshView;
import com.welvatro.zczj.integration.volley.GsonUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.listener.ShopDetailsListener;
import com.welvatro.zczj.model.CertificationModel;
import com.welvatro.zczj.model.CustomTextModel;
import com.welvatro.zczj.model.FilterBarChangeStateModel;
import com.welvatro.zczj.model.MerchantDataSourceModel;
import com.welvatro.zczj.model.ProductCenterModel;
import com.welvatro.zczj.utils.BaseUtil;
import com.welvatro.zczj.utils.DensityUtils;
import com.welvatro.zczj.utils.NetworkPullToRefreshFailedUtils;
import com.welvatro.zczj.utils.ScreenUtils;
import com.welvatro.zczj.utils.StatusBarUtils;
import com.welvatro.zczj.utils.UMShareUtils;
import com.welvatro.zczj.view.CustomScrollView;
import com.welvatro.zczj.view.CustomTextPopupWindow;
import com.welvatro.zczj.view.CustomToast;
import com.welvatro.zczj.view.XCRoundRectImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商家详情
 */
public class MerchantDetailsActivity extends BaseFragmentActivity implements ShopDetailsListener, CustomScrollView.CustomScrollViewListener, CustomTextPopupWindow.CustomTextPopupWindowListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{

	/**
	 * Self reference used as the Context and listener everywhere, including inside the anonymous
	 * listener classes where this would mean the inner class.
	 */
	MerchantDetailsActivity mThis = this;
	
	private ImageView backIV;
	private ImageView searchIV, shareIV, certifiedIV;
	private ImageView searchBgIV;
	private LinearLayout searchContainerLL;
	private EditText searchInputET;
	private CustomScrollView scrollView = null;
	private FrameLayout frameLayout = null, infoContainerFL;
	private PullToRefreshView pullToRefreshView = null;
	
	/**
	 * Holds the text that search() last read from the input field.
	 */
	String searchContent = "";
	
	// 顶部
	private XCRoundRectImageView userPhotoIV;
	private TextView companyNameTV;
	private TextView linkmanTV;
	private TextView phoneTV;
	private TextView addressTV;
	private TextView businessModeTV;
	
	// 选择栏查询部分
	private LinearLayout allCategoryContainerLL, typeContainerLL, typeContainer1_contentLL, typeContainer1LL;
	/**
	 * Each tab has two labels; the ones ending in 1 belong to the pinned bar in typeContainer1LL,
	 * and updateShowFlagState styles both copies together.
	 */
	private TextView firstPageTV, firstPage1TV;
	private TextView productCenterTV, productCenter1TV;
	private TextView goodsStoreTV, goodsStore1TV;
	private TextView allCategoryTV, companyIntroTV, enterpriseDynamicTV; 
	
	// 全部分类
	private List<CustomTextModel> productLists = null;
	
	/**
	 * Active tab: 1 first page, 2 product center, 3 storage, 4 after the all-category popup opens;
	 * onFooterRefresh does nothing for 4.
	 */
	private int flag = 1;
	CustomTextPopupWindow allCategoryPW = null;
	
	// 首页Fragment
	private ShopDetailsFirstPageFragment firstPageFragment = null;
	
	// 产品中心Fragment
	private ShopDetailsProductCenterFragment productCenterFragment = null;
	
	// 仓库Fragment
	private ShopDetailsStorageFragment storageFragment = null;
	
	/**
	 * The same FrameLayout as frameLayout; every add and replace of a tab fragment targets it.
	 */
	int fragmentContainerID = R.id.fl_merchantDetails_fragmentContainer;

	/**
	 * Parsed SHOP_DETAILS response; only element 0 and its first detail entry are used.
	 */
	private List<MerchantDataSourceModel> merchantDataSourceLists = null;
	private List<MerchantDataSourceModel.MerchantModel> merchantLists = null;
	/**
	 * First merchant of a successful load; it stays null until then, and the company-intro click
	 * is ignored while it is null.
	 */
	private MerchantDataSourceModel.MerchantModel model = null;
	
	// 首页最新产品
	private List<ProductCenterModel> lastestProductLists;
	/**
	 * Public and static so other code can read it; onRequestSucccess also copies it into
	 * MyConstants.certificationList.
	 */
	public static List<CertificationModel> certificationList = null;
	
	/**
	 * Replaced in initData by the intent extra "id", which is null if the extra is absent.
	 */
	private String id = "1";
	
	/**
	 * Filled by setData from model; onClickView reuses several of them when it builds the
	 * company-intro intent.
	 */
	String shopName, linkman, phone, businessType, address, productType, shopLogoUrl, vip;
	
	/**
	 * Binds the views, turns the title bar into a search bar with its own images and hint, and
	 * registers this activity for clicks and for header and footer refresh.
	 */
	@Override
	public void initView(Bundle savedInstanceState) {
		StatusBarUtils.setWindowStatusImg(mThis, R.mipmap.shop_details_one);
		setContentView(R.layout.activity_merchant_details);
		backIV = (ImageView) findViewById(R.id.iv_titlebar_search_back);
		backIV.setVisibility(View.VISIBLE);
		backIV.setOnClickListener(this);
		searchIV = (ImageView) findViewById(R.id.iv_titlebar_search);
		searchIV.setOnClickListener(this);
		searchBgIV = (ImageView) findViewById(R.id.iv_titlebar_searchContainer_bg);
		searchBgIV.setImageDrawable(getResources().getDrawable(R.mipmap.shop_details_two));
		shareIV = (ImageView) findViewById(R.id.iv_titlebar_search_share);
		shareIV.setOnClickListener(this);
		searchContainerLL = (LinearLayout) findViewById(R.id.ll_titlebar_searchContainer);
		searchInputET = (EditText) findViewById(R.id.et_titlebar_search_input);
		searchInputET.setHint("请输入采购型号");
		companyNameTV = (TextView) findViewById(R.id.tv_merchantDetails_name);
		companyNameTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CustomToast.showToast(getApplicationContext(), "点击了");
			}
		});
		scrollView = (CustomScrollView) findViewById(R.id.sv_merchantDetails_scroll);
		frameLayout = (FrameLayout) findViewById(R.id.fl_merchantDetails_fragmentContainer);
		infoContainerFL = (FrameLayout) findViewById(R.id.fl_merchantDetails_infoContainer);
		
		userPhotoIV = (XCRoundRectImageView) findViewById(R.id.iv_merchantDetails_userPhoto);
		companyNameTV = (TextView) findViewById(R.id.tv_merchantDetails_name);
		certifiedIV = (ImageView) findViewById(R.id.iv_merchantDetails_rz);
		linkmanTV = (TextView) findViewById(R.id.tv_merchantDetails_linkman);
		phoneTV = (TextView) findViewById(R.id.tv_merchantDetails_phone);
		addressTV = (TextView) findViewById(R.id.tv_merchantDetails_address);
		businessModeTV = (TextView) findViewById(R.id.tv_merchantDetails_businessMode);
		
		allCategoryContainerLL = (LinearLayout) findViewById(R.id.ll_merchantDetails_allCategoryContainer);
		typeContainerLL = (LinearLayout) findViewById(R.id.ll_merchantDetails_typeContainer);
		
		firstPageTV = (TextView) findViewById(R.id.tv_merchantDetails_firstPage);
		firstPageTV.setOnClickListener(this);
		productCenterTV = (TextView) findViewById(R.id.tv_merchantDetails_productType);
		productCenterTV.setOnClickListener(this);
		goodsStoreTV = (TextView) findViewById(R.id.tv_merchantDetails_goodsStore);
		goodsStoreTV.setOnClickListener(this);
		allCategoryTV = (TextView) findViewById(R.id.tv_merchantDetails_allCategory);
		allCategoryTV.setOnClickListener(this);
		companyIntroTV = (TextView) findViewById(R.id.tv_merchantDetails_companyIntro);
		companyIntroTV.setOnClickListener(this);
		enterpriseDynamicTV = (TextView) findViewById(R.id.tv_merchantDetails_enterpriseDynamic);
		enterpriseDynamicTV.setOnClickListener(this);
		
		typeContainer1LL = (LinearLayout) findViewById(R.id.ll_merchantDetails_typeContainer1);
		typeContainer1_contentLL = (LinearLayout) findViewById(R.id.ll_merchantDetails_typeContainer1_content);
		
		firstPage1TV = (TextView) findViewById(R.id.tv_merchantDetails_firstPage1);
		firstPage1TV.setOnClickListener(this);
		productCenter1TV = (TextView) findViewById(R.id.tv_merchantDetails_productType1);
		productCenter1TV.setOnClickListener(this);
		goodsStore1TV = (TextView) findViewById(R.id.tv_merchantDetails_goodsStore1);
		goodsStore1TV.setOnClickListener(this);
		
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.prv_merchantDetails_refresh);
		pullToRefreshView.setPullToRefreshView(pullToRefreshView);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
	}

	/**
	 * Creates the three fragments once; later tab switches replace them in the container instead
	 * of recreating them.
	 */
	@Override
	public void initData() {
		// Publishes this instance through a static field; onDestroy resets it to null.
		MyConstants.merchantDetailsActivity = mThis;
		id = getIntent().getStringExtra("id");
		
		scrollView.setCustomScrollViewListener(this);
		 
		firstPageFragment = new ShopDetailsFirstPageFragment();
		firstPageFragment.setShopDetailsListener(mThis);
		
		productCenterFragment = new ShopDetailsProductCenterFragment();
		productCenterFragment.setShopDetailsListener(mThis);
		
		storageFragment = new ShopDetailsStorageFragment();
		storageFragment.setShopDetailsListener(mThis);
		
		//默认选中
		addFragment(fragmentContainerID, firstPageFragment, "");
		// Marks the first tab as selected in both bars to match the fragment just added.
		updateShowFlagState(1, 0, 0);
	}
	
	/**
	 * Gives the fragment container full width and a fixed pixel height, replacing its layout
	 * params.
	 */
	@Override
	public void setFragmentContainerHeight(int containerHeight) {
		frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, containerHeight));
	}

	@Override
	public void onScrollChangedListener(int l, int t, int oldl, int oldt) {
		// 获取控件高度（控件已经被渲染过）
		infoContainerFL.measure(0, 0);
		typeContainer1LL.measure(0, 0);
		int infoContainerHeight = infoContainerFL.getMeasuredHeight();
		int scrollTypeHeight = typeContainer1LL.getMeasuredHeight();
		int totalContainerHeight = infoContainerHeight + scrollTypeHeight;
		// The pinned bar appears once the scroll offset reaches the header height: with a 300 px
		// header, t = 299 leaves it INVISIBLE (still taking space) and t = 300 shows it.
		if(t >= infoContainerHeight)
			typeContainer1LL.setVisibility(View.VISIBLE);
		else
			typeContainer1LL.setVisibility(View.INVISIBLE);

		int screenWidth = ScreenUtils.getScreenWidth(getApplicationContext());
		// Content width is the screen width minus 20 dp; for example 1080 px at density 3 gives
		// 1080 - 60 = 1020 px.
		int typeContainerWidth = screenWidth - DensityUtils.dip2px(getApplicationContext(), 20);
		typeContainer1LL.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT));
		typeContainer1_contentLL.setLayoutParams(new LinearLayout.LayoutParams(typeContainerWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	
	/** 
	 * 刷新网络数据
	 */
	@Override
	public void refreshNetworkData() {
		// The answer arrives in onRequestSucccess under SHOP_DETAILS; first-tab clicks and header
		// refresh call this too.
		NetworkRequest.requestShopDetailsData(mThis, id);
	}

	@Override
	public void setListener() {
		// Only the keyboard's search action starts a search and consumes the event; other actions
		// return false and keep their default handling.
		searchInputET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean result = false;
				switch (actionId) {
				case EditorInfo.IME_ACTION_SEARCH:
					search();
					result = true;
					break;
				default:
					break;
				}
				return result;
			}
		});
	}

	@Override
	public void onRequestStart(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case SHOP_DETAILS:
			// The dialog opens only for SHOP_DETAILS and is cancelled in the success, failure and
			// network-error callbacks.
			showProgressDialog("");
			break;

		default:
			break;
		}
	}
	
	
	@Override
	public void onRequestSucccess(JSONObject object, NetworkConstants networkConstants) {
		switch (networkConstants) {
		case SHOP_DETAILS:
			try {
				// Parses the body as an array of MerchantDataSourceModel; any exception from
				// parsing or from the get(0) calls below is caught and printed, leaving the views
				// as they were.
				merchantDataSourceLists = GsonUtils.parseJsonArrayWithGson(object.toString(), MerchantDataSourceModel.class);
				
				// When success is not 1 nothing is displayed; the code only falls through to
				// dismissing the dialog.
				if(merchantDataSourceLists.get(0).getSuccess() == 1){// 请求返回成功
					merchantLists = merchantDataSourceLists.get(0).getDetails();
					lastestProductLists = merchantDataSourceLists.get(0).getDetails().get(0).getZuixin_product_arr();
					certificationList = merchantDataSourceLists.get(0).getDetails().get(0).getRenzheng_arr();
					MyConstants.certificationList = certificationList;
					if(merchantLists != null && merchantLists.size() > 0){
						model = merchantLists.get(0);
						setData(model);
					}else{
						mThis.finish();
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
		// Runs after the switch, so the dialog is dismissed for every request type and also after
		// a caught exception.
		cancelProgressDialog();
	}
	
	@Override
	protected void onDestroy() {
		// Resets the static references so they don't keep pointing at this destroyed activity or
		// its data.
		super.onDestroy();
		MyConstants.productCenterLists = null;
		MyConstants.merchantDetailsActivity = null;
		MyConstants.certificationList = null;
	}
	
	/**
	 * Copies the merchant fields into the member strings, fills the header views and the category
	 * list, then shows the first page with the latest products.
	 */
	private void setData(MerchantDataSourceModel.MerchantModel model){
		shopName = model.getShop_name();
		linkman = model.getLianxi_person();
		phone = model.getLianxi_phone();
		businessType = model.getShop_type();
		address = model.getShop_address();
		productType = model.getShop_leixing();
		shopLogoUrl = model.getShop_logo();
		vip = model.getVip();

		companyNameTV.setText(shopName);
		linkmanTV.setText(linkman);
		phoneTV.setText(phone);
		addressTV.setText(address);
		// vip "1" shows the certified badge; any other value hides it with GONE.
		if(vip.equals("1"))
			certifiedIV.setVisibility(View.VISIBLE);
		else
			certifiedIV.setVisibility(View.GONE);
		// Shop type "1" shows 生产商 and "2" shows 贸易商; any other value leaves the previous text
		// unchanged.
		if(businessType.equals("1"))
			businessModeTV.setText("生产商");
		else if(businessType.equals("2"))
			businessModeTV.setText("贸易商");
		
		// Initialises the image loader with its default configuration before loading the logo with
		// BaseUtil.bigImageOptions.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
		ImageLoader.getInstance().displayImage(shopLogoUrl, userPhotoIV, BaseUtil.bigImageOptions);
		
		// 分类以逗号分隔
		if(productType != null && !productType.equals("")){
			// String.split drops trailing empty pieces: "A,B," gives ["A","B"], while "A,,B" keeps
			// an empty middle entry.
			String[] productArr = productType.split(",");
			
			// 全部分类的数据
			if(productArr != null && productArr.length > 0){
				productLists = new ArrayList<CustomTextModel>();
				for (int i = 0; i < productArr.length; i++) {
					// Each category becomes a popup entry built with 0 and the category text.
					productLists.add(new CustomTextModel(0, productArr[i]));
				}
			}
		}

		// Every successful load puts the first-page fragment back in the container and highlights
		// its tab.
		replaceFragment(fragmentContainerID, firstPageFragment, "");
		updateShowFlagState(1, 0, 0);
		
		// 给首页设数据
		firstPageFragment.setData(lastestProductLists);
	}

	/**
	 * Any failed request closes the screen; the switch has no case-specific handling.
	 */
	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case SHOP_DETAILS:
			break;
		}
		mThis.finish();
		cancelProgressDialog();
	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case SHOP_DETAILS:
			// Only a SHOP_DETAILS network error shows a toast; the activity finishes for every
			// type.
			CustomToast.showToast(getApplicationContext(), "获取信息失败");
			break;
		default:
			break;
		}
		cancelProgressDialog();
		mThis.finish();
	}

	@Override
	public void onClickView(View view) {
		switch (view.getId()) {
		// 选择栏
		case R.id.tv_merchantDetails_firstPage:
		case R.id.tv_merchantDetails_firstPage1:
			flag = 1;
			updateShowFlagState(1, 0, 0);
			replaceFragment(fragmentContainerID, firstPageFragment, "");
			refreshNetworkData();
			break;
		case R.id.tv_merchantDetails_productType:
		case R.id.tv_merchantDetails_productType1:
			flag = 2;
			updateShowFlagState(0, 1, 0);
			replaceFragment(fragmentContainerID, productCenterFragment, "");
			productCenterFragment.refreshData(id);
			break;
		case R.id.tv_merchantDetails_goodsStore:
		case R.id.tv_merchantDetails_goodsStore1:
			flag = 3;
			updateShowFlagState(0, 0, 1);
			replaceFragment(fragmentContainerID, storageFragment, "");
			storageFragment.refreshData(id);
			break;
			// 全部分类
		case R.id.tv_merchantDetails_allCategory:
			// Category data exists only after setData has split a non-empty type string; otherwise
			// a toast appears.
			if(productLists != null && productLists.size() > 0){
				flag = 4;
				// Worked example: 1920 px screen, 75 px status bar, 40 dp at density 3 = 120 px
				// gives a 960 px list, a 1725 px container and a width of 1080 / 3 = 360 px.
				int containerHeight = DensityUtils.dip2px(getApplicationContext(), 40);
				int screenHeight = ScreenUtils.getScreenHeight(getApplicationContext());
				int statusHeight = ScreenUtils.getStatusHeight(getApplicationContext());
				int x = 0, y = 0;
				int width = ScreenUtils.getScreenWidth(getApplicationContext()) / 3;
				int listViewHeight = screenHeight / 2;
				int popupWindowContainerHeight = screenHeight - statusHeight - containerHeight;
				
				// popuwindow的容器的高度=屏幕高度-状态栏高度-自定义的标题
				allCategoryPW = new CustomTextPopupWindow();
				// 设置位置
				allCategoryPW.setLoactionAt(true, x, y, width, Gravity.BOTTOM, popupWindowContainerHeight);
				
				// The popup anchors to firstPageTV and reports a choice through
				// customTextPopupWindow.
				allCategoryPW.showPopupWindow(mThis, firstPageTV, this, productLists, listViewHeight, 1,flag);
			}else
				CustomToast.showToast(getApplicationContext(), "暂无分类！");
			break;
		case R.id.tv_merchantDetails_companyIntro:
			if(model == null) break;
			Intent introIntent = new Intent(mThis, CompanyIntroActivity.class);
			introIntent.putExtra("shopName", shopName);
			introIntent.putExtra("companyLogo", shopLogoUrl);
			introIntent.putExtra("shopAddress", model.getShop_address());
			introIntent.putExtra("companyDetailsInfo", model.getShop_content1());
			// The intent gets a businessMode extra only for shop type "1" or "2".
			if(businessType.equals("1"))
				introIntent.putExtra("businessMode", "生产商");
			else if(businessType.equals("2"))
				introIntent.putExtra("businessMode", "贸易商");
			introIntent.putExtra("linkman", linkman);
			introIntent.putExtra("linkPhone", phone);
			introIntent.putExtra("businessBrand", model.getShop_pinpai());
			introIntent.putExtra("productType", productType);
			startActivity(introIntent);
			break;
		case R.id.tv_merchantDetails_enterpriseDynamic:
			Intent dynamicIntent = new Intent(mThis, EnterpriseDynamicActivity.class);
			// The dynamic page receives only the shop id.
			dynamicIntent.putExtra("id", id);
			startActivity(dynamicIntent);
			break;
		case R.id.iv_titlebar_search_back:
			mThis.finish();
			break;
		case R.id.iv_titlebar_search:
			search();
			break;
		case R.id.iv_titlebar_search_share:
			// Share is called with empty strings for all three text arguments.
			new UMShareUtils().share(mThis, "", "", "");
			break;

		default:
			break;
		}
	}
	
	/**
	 * Opens the product search with the field's current text, which may be empty, and this shop's
	 * id.
	 */
	private void search(){
		searchContent = searchInputET.getText().toString();
		Intent searchIntent = new Intent(mThis, ProductSearchActivity.class);
		searchIntent.putExtra("searchContent", searchContent);
		searchIntent.putExtra("id", id);
		startActivity(searchIntent);
	}
	
	/**
	 * 切换选择栏的状态
	 */
	public void updateShowFlagState(int flag1, int flag2, int flag3){
		int defaultTextColorResID = R.color.grey_text;
		int currentCheckedTextColorResID = R.color.orangered_ff7a01;
		List<FilterBarChangeStateModel> lists = new ArrayList<FilterBarChangeStateModel>();
		lists.add(new FilterBarChangeStateModel(firstPageTV, flag1, defaultTextColorResID, currentCheckedTextColorResID));
		lists.add(new FilterBarChangeStateModel(productCenterTV, flag2, defaultTextColorResID, currentCheckedTextColorResID));
		lists.add(new FilterBarChangeStateModel(goodsStoreTV, flag3, defaultTextColorResID, currentCheckedTextColorResID));
		
		lists.add(new FilterBarChangeStateModel(firstPage1TV, flag1, defaultTextColorResID, currentCheckedTextColorResID));
		lists.add(new FilterBarChangeStateModel(productCenter1TV, flag2, defaultTextColorResID, currentCheckedTextColorResID));
		lists.add(new FilterBarChangeStateModel(goodsStore1TV, flag3, defaultTextColorResID, currentCheckedTextColorResID));
		FilterBarChangeState.changeFilterBarState(lists);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back finishes the activity here, and the key event is still passed on to super.
		case KeyEvent.KEYCODE_BACK:
			mThis.finish();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Ignores the chosen position and text and only hands the refresh view to
	 * NetworkPullToRefreshFailedUtils.
	 */
	@Override
	public void customTextPopupWindow(int position, String content) {
		NetworkPullToRefreshFailedUtils.setNetworkPullToRefreshFailedUtils(mThis, pullToRefreshView);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		NetworkPullToRefreshFailedUtils.setNetworkPullToRefreshFailedUtils(mThis, pullToRefreshView);
		// Load-more goes to the active tab's fragment; the first page has no paging and shows a
		// toast, while flag 4 matches no case.
		switch (flag) {
		case 1:
			CustomToast.showToast(getApplicationContext(), "没有更多数据了！");
			break;
		case 2:// 上拉加载
			productCenterFragment.loadMoreData();
			break;
		case 3:
			storageFragment.loadMoreData();
			break;
		}
		// Completion is signalled right after dispatch rather than from the fragments.
		pullToRefreshView.onFooterRefreshComplete();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// No tab-specific work; after completing the header, the shop details are fetched again
		// whichever tab is active.
		switch (flag) {
		case 1:
			break;
		}
		pullToRefreshView.onHeaderRefreshComplete();
		refreshNetworkData();
	}
}
