/*
 * Shows one shop's header (logo, name, contact person, phone, address) above a paged list of its
 * logistics entries, keyed by the id from the launching intent. Each refreshNetworkData call sends
 * two requests: one for the shop details and one for a page of entries with fixed filter values.
 * The details response fills the header and stores the shop model and certification list in static
 * MyConstants fields. The list response updates the refresh layout and the adapter. A failed
 * request or network error on either request closes the screen, and so does a details response
 * whose success flag is not 1.
 */
package com.welvatro.zczj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.zczj.R;
import com.welvatro.zczj.adapter.BearingsWlAdapter;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.volley.GsonUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.model.BearingsWlInfoModel;
import com.welvatro.zczj.model.CertificationModel;
import com.welvatro.zczj.model.WLShopDetailsDataSourceModel;
import com.welvatro.zczj.model.WLShopDetailsModel;
import com.welvatro.zczj.model.WlInfoDataSourceModel;
import com.welvatro.zczj.utils.BaseUtil;
import com.welvatro.zczj.utils.SetListViewHeightUtils;
import com.welvatro.zczj.utils.StatusBarUtils;
import com.welvatro.zczj.utils.UMShareUtils;
import com.welvatro.zczj.view.CustomToast;
import com.welvatro.zczj.view.XCRoundRectImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 物流店铺详情
 */
public class WlShopDetailsActivity extends BaseActivity {

	WlShopDetailsActivity mThis = this;
	private List<WLShopDetailsDataSourceModel> dataSourceLists;//店铺详情数据集
	/**
	 * Last parsed list response; only index 0 is read, for the success flag, the entries and the
	 * total count.
	 */
	private List<WlInfoDataSourceModel> routeDataSourceLists = null;//物流信息数据集
	private List<WLShopDetailsModel> detailsLists;
	private List<CertificationModel> certifityLists;//资质荣誉集合
	private List<BearingsWlInfoModel> wlInfoLists = null;//物流信息

	private BearingsWlAdapter wlInfoAdapter = null;//物流信息适配器

	private RefreshLoadmoreLayout refreshLoadmoreLayout;
	private XtomListView wlInfoListView;//信息列表

	XCRoundRectImageView shopLogIV;//店铺Logo
	TextView titleTV;//标题
	private ImageView shareIV;
	ImageButton backIB;//返回按钮
	private TextView shopNameTV, linkmanTV, phoneTV,addressTV;//店铺名称，联系人，电话，联系地址
	private View titleSeparatorView;//标题线
	private FrameLayout titleBgFL;//标题框
	private LinearLayout companyInfoLL;//企业信息

	/**
	 * Replaced in initData by the "id" extra of the launching intent, and used as the key for both
	 * requests.
	 */
	private String wlShopId = "";//物流ID
	private int curPage = 1;//加载页数
	String page_size = "12";//单页加载多少条
	/**
	 * Sent unchanged with every list request; no code in this class changes them.
	 */
	String qishidi = "",mudidi = "",jiage = "0",yongshi = "0",goodsType = "";//起始地，目的地，价格排序，消耗时间排序
	
	@Override
	public void initView(Bundle savedInstanceState) {
		
		// Applied before the layout is inflated.
		StatusBarUtils.setWindowStatusImg(mThis, R.mipmap.wl_status_bar_up);
		setContentView(R.layout.activity_wl_shop_details);

		backIB = (ImageButton) findViewById(R.id.imgbtn_left);
		backIB.setVisibility(View.VISIBLE);
		backIB.setOnClickListener(this);

		titleTV = (TextView) findViewById(R.id.tv_title);
		titleTV.setText("物流店铺");

		titleBgFL = (FrameLayout) findViewById(R.id.layout_title);
		titleBgFL.setBackgroundDrawable(getResources().getDrawable(R.mipmap.wl_status_bar_center));

		titleSeparatorView = (View) findViewById(R.id.view_title_separator);
		titleSeparatorView.setVisibility(View.GONE);

		shareIV = (ImageView) findViewById(R.id.title_right_img);
		shareIV.setVisibility(View.VISIBLE);
		// Shows the word label next to the share icon, which is also made visible here.
		findViewById(R.id.tv_title_right_img_word).setVisibility(View.VISIBLE);
		shareIV.setImageDrawable(getResources().getDrawable(R.mipmap.share_white));
		shareIV.setOnClickListener(this);

		refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.rll_wlShopDetails_refresh);

		wlInfoListView = (XtomListView) findViewById(R.id.xlv_wlShopDetails_list);

		shopLogIV = (XCRoundRectImageView) findViewById(R.id.iv_wlShopDetails_shopLogo);
		shopNameTV = (TextView) findViewById(R.id.tv_wlShopDetails_name);
		linkmanTV = (TextView) findViewById(R.id.tv_wlShopDetails_linkman);
		phoneTV = (TextView) findViewById(R.id.tv_wlShopDetails_phone);
		addressTV = (TextView) findViewById(R.id.tv_wlShopDetails_address);
		
		companyInfoLL = (LinearLayout) findViewById(R.id.ll_wlShopDetails_companyInfo);
		companyInfoLL.setOnClickListener(this);

	}

	@Override
	public void initData() {
		Intent mIntent = getIntent();
		wlShopId = mIntent.getStringExtra("id");
	}

	@Override
	public void refreshNetworkData() {
		// Both requests are sent on every refresh and on every load-more, so a load-more also
		// fetches the details again and runs setData again.
		NetworkRequest.requestWLShopDetailsData(mThis,wlShopId);
		NetworkRequest.requestWLInfoListData(mThis,wlShopId,curPage,page_size,qishidi,mudidi,jiage,yongshi,goodsType);
	}

	@Override
	public void setListener() {
		wlInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The guard skips the tap when the adapter's list is empty.
				List<BearingsWlInfoModel> tmpLists = wlInfoAdapter.getList();
				if (tmpLists!=null && tmpLists.size()>0) {
					// The selected entry is handed over through a static field, not an intent
					// extra.
					MyConstants.bearingsWlInfoModel = tmpLists.get(position);
					Intent mIntent = new Intent(mThis,WlInfoDetailsActivity.class);
					startActivity(mIntent);
				}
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
						curPage++;
						refreshNetworkData();
					}
				});
	}
	
	private void refreshData() {
		curPage = 1;
		refreshNetworkData();
		// Cleared after the requests are sent, so refreshWlInfoListData creates a new adapter
		// instead of updating the old one.
		wlInfoAdapter = null;
	}

	@Override
	public void onRequestStart(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case BEARINGS_WL_SHOP_DETAILS:
		case BEARINGS_WL_INFO_LIST:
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
		case BEARINGS_WL_SHOP_DETAILS:
			try {
				dataSourceLists = GsonUtils.parseJsonArrayWithGson(json.toString(), WLShopDetailsDataSourceModel.class);
				// The success flag comes from the first element; any value other than 1 closes the
				// screen.
				int success=dataSourceLists.get(0).getSuccess();
				if (success==1 && dataSourceLists != null && dataSourceLists.size()>0) {
					detailsLists=dataSourceLists.get(0).getShop_details();
					certifityLists=dataSourceLists.get(0).getRenzheng_arr();
					// Stored statically next to the model saved in setData; no intent carries
					// them.
					MyConstants.certificationList = certifityLists;
					setData();
				} else{
					cancelProgressDialog();
					mThis.finish();
					// The dialog is already dismissed just above, and the return skips the one
					// after the switch.
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case BEARINGS_WL_INFO_LIST:
			try {
				routeDataSourceLists = GsonUtils.parseJsonArrayWithGson(json.toString(), WlInfoDataSourceModel.class);
				int success=routeDataSourceLists.get(0).getSuccess();
				// Only success 1 marks the layout as finished, but the list is redrawn in both
				// cases.
				if(success == 1){
					loadSuccess();
				}
				refreshWlInfoListData(-1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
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
	
	/**
	 * 刷新物流信息
	 */
	private void refreshWlInfoListData(int failedType) {
		int totalCounts = 0;
		if (routeDataSourceLists != null) {
			// Entries come from getBlog_arr of the first element; totalCount is parsed to int and
			// throws on a non-numeric value, which the caller's catch absorbs.
			wlInfoLists=routeDataSourceLists.get(0).getBlog_arr();
			totalCounts = Integer.valueOf(routeDataSourceLists.get(0)
					.getTotalCount());
		} else {
			wlInfoLists = new ArrayList<BearingsWlInfoModel>();
		}
		
		if (wlInfoAdapter == null) {
			wlInfoAdapter = new BearingsWlAdapter(
					getApplicationContext(), wlInfoLists);
			wlInfoAdapter.setEmptyString("无结果");
			wlInfoListView.setAdapter(wlInfoAdapter);
		} else {
			wlInfoAdapter.setEmptyString("无结果");
			wlInfoAdapter.updateData(wlInfoLists, totalCounts);
		}

		wlInfoAdapter.setFailtype(failedType);
		// Recomputed after every data change so the list's height follows its current rows.
		SetListViewHeightUtils.setListViewHeightBaseOnChildren(wlInfoListView);
	}
	
	public void setData() {
		if (detailsLists!=null && detailsLists.size() > 0) {
			WLShopDetailsModel model = detailsLists.get(0);
			// The whole first details model is kept statically for use outside this screen's
			// views.
			MyConstants.wlShopDetailsModel = model;
			String shopLogoUrl = model.getShop_logo();
			String shopName = model.getShop_name();
			String phone = model.getLianxi_phone();
			String linkman = model.getLianxi_person();
			String add = model.getShop_address();
			
			// The image loader is initialised with its default configuration every time, just
			// before the logo is displayed with the shared large-image options.
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
			ImageLoader.getInstance().displayImage(shopLogoUrl, shopLogIV,
					BaseUtil.bigImageOptions);
			shopNameTV.setText(shopName);//店铺名称
			linkmanTV.setText(linkman);//联系人
			phoneTV.setText(phone);//联系电话
			addressTV.setText(add);//联系地址
		}
	}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case BEARINGS_WL_SHOP_DETAILS:
		case BEARINGS_WL_INFO_LIST:
			CustomToast.showToast(getApplicationContext(), "获取信息失败");
			break;
		default:
			break;
		}
		cancelProgressDialog();
		// Any failed request closes the screen, even when only a load-more page failed.
		mThis.finish();
	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case BEARINGS_WL_SHOP_DETAILS:
		case BEARINGS_WL_INFO_LIST:
			CustomToast.showToast(getApplicationContext(), "获取信息失败");
			break;
		default:
			break;
		}
		cancelProgressDialog();
		mThis.finish();
	}

	@Override
	public void onClickView(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_left:
			mThis.finish();
			break;
		case R.id.ll_wlShopDetails_companyInfo:
			Intent mIntent = new Intent(mThis,WlCompanyDetailsActivity.class);
			startActivity(mIntent);
			break;
			
		case R.id.title_right_img:
			// Share is called with three empty strings.
			new UMShareUtils().share(mThis, "", "", "");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reuses wlInfoLists as it stands, refreshing an existing adapter with notifyDataSetChanged.
	 * On -4 it marks both refresh and load-more as failed. It always sets the adapter again and
	 * attaches a PauseOnScrollListener, which pauses image loading while the list is scrolled or
	 * flung.
	 */
	private void refreshWlInfoData(int failedType) {
		if (wlInfoAdapter == null) {
			wlInfoAdapter = new BearingsWlAdapter(
					getApplicationContext(), wlInfoLists);
			wlInfoAdapter.setEmptyString("无结果");
		} else {
			wlInfoAdapter.setEmptyString("无结果");
			wlInfoAdapter.notifyDataSetChanged();
		}
		if (failedType == -4) {
			refreshLoadmoreLayout.refreshFailed();
			refreshLoadmoreLayout.loadmoreFailed();
		}

		wlInfoAdapter.setFailtype(failedType);
		wlInfoListView.setAdapter(wlInfoAdapter);
		wlInfoListView.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), true, true));
	}
}
