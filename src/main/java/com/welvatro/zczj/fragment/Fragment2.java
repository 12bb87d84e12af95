/*
 * Shows merchants in either a list or a grid, each inside its own refresh/load-more layout,
 * filtered by search text, area and product type. The filters are kept in fields. refreshData
 * resets the page and the active adapter, then refreshNetworkData requests page+1 together with
 * the product-type list. The three response callbacks report the outcome to refreshLayout
 * according to page, and then refreshMerchantData builds or updates the adapter for whichListType.
 * refreshLayout is kept pointing at the layout matching whichListType, and setRefreshListener has
 * to be run again whenever it changes.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.zczj.R;
import com.welvatro.zczj.activity.MerchantDetailsActivity;
import com.welvatro.zczj.adapter.MerchantGridAdapter;
import com.welvatro.zczj.adapter.MerchantListAdapter;
import com.welvatro.zczj.base.BaseFragment;
import com.welvatro.zczj.common.FilterBarChangeState;
import com.welvatro.zczj.common.ListOrderChange;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.location.gaode.GaoDeMapLocation;
import com.welvatro.zczj.integration.volley.GsonUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.model.CustomTextModel;
import com.welvatro.zczj.model.FilterBarChangeStateModel;
import com.welvatro.zczj.model.HotBrandAndHotProductTypeModel;
import com.welvatro.zczj.model.MerchantDataSourceModel;
import com.welvatro.zczj.model.ProductTypeDataSouorceModel;
import com.welvatro.zczj.utils.DensityUtils;
import com.welvatro.zczj.utils.NetworkRefreshRequestFailedUtils;
import com.welvatro.zczj.utils.ScreenUtils;
import com.welvatro.zczj.view.CustomTextPopupWindow;
import com.welvatro.zczj.view.CustomToast;
import com.welvatro.zczj.view.ShopAreaFilterPopupWindow;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * Fragment2 商家
 * 
 */

public class Fragment2 extends BaseFragment implements
		CustomTextPopupWindow.CustomTextPopupWindowListener,
		ShopAreaFilterPopupWindow.ShopAreaFilterPopupWindowListener {

	/**
	 * A null adapter makes the next response create a new adapter and call setAdapter; refreshData
	 * nulls only the adapter of the current view type.
	 */
	MerchantListAdapter merchantListAdapter = null;
	MerchantGridAdapter merchantGridAdapter = null;

	XtomListView merchantListXLV = null;
	GridView merchantGridGV = null;

	/**
	 * The active layout, either listRefreshLayout or gridRefreshLayout; the start listener,
	 * loadSuccess and loadFailed all act on it.
	 */
	RefreshLoadmoreLayout refreshLayout = null;
	RefreshLoadmoreLayout listRefreshLayout = null;
	RefreshLoadmoreLayout gridRefreshLayout = null;

	LinearLayout filterPartLL = null;
	LinearLayout multiplePartLL = null;
	LinearLayout orderLL = null;
	LinearLayout productTypeLL = null;
	LinearLayout addressLL = null;

	TextView orderTV = null;
	TextView productTypeTV = null;
	TextView addressTV = null;
	TextView locationCityTV = null;

	EditText searchET = null;

	ImageView filterIV = null;

	/**
	 * The last parsed merchant response, of which only element 0 is read; the failure callbacks
	 * set it to null so refreshMerchantData feeds an empty list.
	 */
	private List<MerchantDataSourceModel> merchantDataSourceLists = null;
	private List<MerchantDataSourceModel.MerchantModel> merchantLists = null;
	/**
	 * Filled in initData; its two texts are the exact strings matched in customTextPopupWindow
	 * case 3.
	 */
	private List<CustomTextModel> orderLists = new ArrayList<CustomTextModel>();
	private List<CustomTextModel> productTypeLists = new ArrayList<CustomTextModel>();
	private List<HotBrandAndHotProductTypeModel> productAndBrandLists = null;

	/**
	 * Passed to CustomTextPopupWindow; 1 is area, 2 product type and 3 order, the last two
	 * matching the cases in customTextPopupWindow.
	 */
	int flag = 1;
	/**
	 * 1 selects the list view and 2 the grid view.
	 */
	private int whichListType = 1;
	/**
	 * Count of extra pages loaded; requests send page+1, so 0 fetches page 1, and 0 also marks the
	 * response as a refresh rather than a load-more.
	 */
	int page = 0;
	String page_size = "12";
	String xinghao = "";
	String address = "";
	String leixing = "";
	String pai = "1";

	@Override
	public View initView(Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_2, null, false);

		merchantListXLV = (XtomListView) view
				.findViewById(R.id.xlv_merchant_list);
		merchantGridGV = (GridView) view.findViewById(R.id.gv_merchant_grid);
		listRefreshLayout = (RefreshLoadmoreLayout) view
				.findViewById(R.id.rll_merchant_list_refresh);
		gridRefreshLayout = (RefreshLoadmoreLayout) view
				.findViewById(R.id.rll_merchant_grid_refresh);
		filterPartLL = (LinearLayout) view
				.findViewById(R.id.ll_merchantList_filterPart);

		orderLL = (LinearLayout) view
				.findViewById(R.id.ll_merchantList_orderPart);
		orderLL.setOnClickListener(this);
		productTypeLL = (LinearLayout) view
				.findViewById(R.id.ll_merchantList_productTypePart);
		productTypeLL.setOnClickListener(this);
		addressLL = (LinearLayout) view
				.findViewById(R.id.ll_merchantList_areaPart);
		addressLL.setOnClickListener(this);

		orderTV = (TextView) view.findViewById(R.id.tv_merchantList_orderPart);
		productTypeTV = (TextView) view
				.findViewById(R.id.tv_merchantList_productTypePart);
		addressTV = (TextView) view.findViewById(R.id.tv_merchantList_areaPart);
		locationCityTV = (TextView) view.findViewById(R.id.tv_merchant_locationCity);

		searchET = (EditText) view.findViewById(R.id.edt_merchant_search);

		filterIV = (ImageView) view.findViewById(R.id.iv_merchantFilter);
		filterIV.setOnClickListener(this);

		// Starts on the list layout to match whichListType 1.
		refreshLayout = listRefreshLayout;
		String city = GaoDeMapLocation.getCity();
		// When the city is empty the label keeps its layout text.
		if(!city.equals("")){
			locationCityTV.setText(city);
		}
		return view;
	}

	@Override
	public void initData() {
		orderLists.add(new CustomTextModel(0, "列表排序"));
		orderLists.add(new CustomTextModel(0, "表格排序"));
	}

	@Override
	public void refreshNetworkData() {
		// The search text is read on every request, so a load-more uses whatever is typed now,
		// even if it was edited after the last search.
		xinghao = searchET.getText().toString().trim();
		NetworkRequest.requestMerchantListData(this, page + 1, page_size, xinghao,
				address, leixing, pai);
		// Product types are fetched again with every merchant request, load-more included.
		NetworkRequest.requestMerchantListProductTypeData(this);
	}

	/**
	 * Clearing the active adapter makes refreshMerchantData build a new one instead of calling
	 * updateData on the old rows.
	 */
	private void refreshData() {
		page = 0;
		switch (whichListType) {
		case 1:
			merchantListAdapter = null;
			break;
		case 2:
			merchantGridAdapter = null;
			break;
		default:
			break;
		}
		refreshNetworkData();
	}

	@Override
	public void setListener() {
		setRefreshListener();

		// Clicks are ignored while the adapter is missing or empty; otherwise the row's id is sent
		// to the details screen.
		merchantListXLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (merchantListAdapter == null || merchantListAdapter.isEmpty()) {
					return;
				}
				Intent intent = new Intent(getActivity(), MerchantDetailsActivity.class);
				intent.putExtra("id", merchantListAdapter.getmLists().get(position).getId());
				getActivity().startActivity(intent);
			}
		});

		merchantGridGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (merchantGridAdapter == null || merchantGridAdapter.isEmpty()) {
					return;
				}
				Intent intent = new Intent(getActivity(), MerchantDetailsActivity.class);
				intent.putExtra("id", merchantGridAdapter.getmLists().get(position).getId());
				getActivity().startActivity(intent);
			}
		});
		
		searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the keyboard search action starts a new search, and it is consumed by
				// returning true.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					refreshData();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Binds to whatever refreshLayout points at when called, so a layout switch needs a new call.
	 */
	private void setRefreshListener() {
		refreshLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout view) {
				refreshData();
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout view) {
				// Page is advanced before the request so the response is reported as a load-more. A
				// failed or refused list request gives it back.
				page++;
				refreshNetworkData();
			}
		});
	}

	@Override
	public void onRequestStart(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case MERCHANT_LIST:
		case MERCHANT_LIST_PRODUCT_TYPE:
			// Both requests show the dialog; each response path cancels it at its end.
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
		case MERCHANT_LIST:
			try {
				// The response is a JSON array whose first element carries success, shop_arr and
				// totalCount; an exception here is printed and leaves the adapter untouched.
				merchantDataSourceLists = GsonUtils.parseJsonArrayWithGson(
						response.toString(), MerchantDataSourceModel.class);
				// loadSuccess and loadFailed run before page is rolled back, so they still see the
				// page of the request in flight.
				int success = merchantDataSourceLists.get(0).getSuccess();
				if (success == 1) {
					loadSuccess();
				} else {
					loadFailed();
					if (page > 0) {
						page--;
					}
				}
				// Runs for a non-success response too, feeding whatever shop_arr it holds.
				refreshMerchantData(-1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case MERCHANT_LIST_PRODUCT_TYPE:
			productAndBrandLists = GsonUtils.parseJsonArrayWithGson(
					response.toString(),
					HotBrandAndHotProductTypeModel.class);
			int productSuccess = productAndBrandLists.get(0).getSuccess();
			if (productSuccess == 1){
				// Stored in a shared static field, which onDestroy clears.
				MyConstants.hotProductTypeLists = productAndBrandLists.get(0)
						.getRemen_leixing_arr();
				
				if(MyConstants.hotProductTypeLists != null){
					// The list is rebuilt only when the field is non-null; its first entry,
					// "全部类型", is turned into an empty filter in customTextPopupWindow.
					productTypeLists.clear();
					productTypeLists.add(new CustomTextModel(0,"全部类型"));
					for(int i = 0;i<MyConstants.hotProductTypeLists.size(); i++){
						ProductTypeDataSouorceModel.ProductTypeModel model = MyConstants.hotProductTypeLists.get(i);
						String content = model.getContent();
						productTypeLists.add(new CustomTextModel(0, content));
					}
				}
				
				// Both responses report to the same refreshLayout, so whichever succeeds can end
				// the refresh indicator.
				loadSuccess();
			}
			break;
		default:
			break;
		}
		// Runs for every response type, handled or not.
		cancelProgressDialog();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MyConstants.hotProductTypeLists = null;
	}
	
	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case MERCHANT_LIST:
		case MERCHANT_LIST_PRODUCT_TYPE:
			loadFailed();
			// Only the merchant request moves page back. For example, page 1 becomes 2 on
			// load-more and asks for page 3; the failure sets it back to 1, so the next load-more
			// asks for page 3 again.
			if (networkConstants == NetworkConstants.MERCHANT_LIST && page > 0) {
				page--;
			}
			CustomToast.showToast(getActivity(), "获取信息失败");
			break;
		default:
			break;
		}
		// The failure code is -1 here and -4 on a network error. The stored response is dropped, so
		// the adapter keeps its rows without taking the last page again.
		merchantDataSourceLists = null;
		refreshMerchantData(-1);
		cancelProgressDialog();
	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
		// Same handling as onRequestFailed, differing only in the failure code given to the
		// adapter.
		switch (networkConstants) {
		case MERCHANT_LIST:
		case MERCHANT_LIST_PRODUCT_TYPE:
			loadFailed();
			if (networkConstants == NetworkConstants.MERCHANT_LIST && page > 0) {
				page--;
			}
			CustomToast.showToast(getActivity(), "获取信息失败");
			break;
		default:
			break;
		}
		merchantDataSourceLists = null;
		refreshMerchantData(-4);
		cancelProgressDialog();
	}

	/**
	 * page 0 means the request was a pull-to-refresh, so the refresh state is failed; otherwise
	 * the load-more state is.
	 */
	private void loadFailed() {
		if (page == 0) {
			refreshLayout.refreshFailed();
		} else {
			refreshLayout.loadmoreFailed();
		}
		NetworkRefreshRequestFailedUtils.dismissRefreshLoadmoreLayout();
	}

	private void loadSuccess() {
		if (page == 0) {
			refreshLayout.refreshSuccess();
		} else {
			refreshLayout.loadmoreSuccess();
		}
		NetworkRefreshRequestFailedUtils.dismissRefreshLoadmoreLayout();
	}

	@Override
	public void onClickView(View v) {
		switch (v.getId()) {
		case R.id.ll_merchantList_productTypePart:
			flag = 2;
			// The three arguments are area, product type and order; a 1 marks the item to
			// highlight.
			updateShowFlagState(0, 1, 0);
			
			// The popup height is the screen height minus 200dp converted to pixels.
			int productTypeheight = ScreenUtils.getScreenHeight(getActivity()) - DensityUtils.dip2px(getActivity(), 200.0F);
			CustomTextPopupWindow productTypePW = new CustomTextPopupWindow();
			productTypePW.showPopupWindow(getActivity(), filterPartLL, this,productTypeLists, productTypeheight, 1,flag);
			break;
		case R.id.ll_merchantList_areaPart:
			flag = 1;
			updateShowFlagState(1, 0, 0);
			
			ShopAreaFilterPopupWindow shopAreaFilterPopupWindow = new ShopAreaFilterPopupWindow();
			shopAreaFilterPopupWindow.showPopupWindow(getActivity(), filterPartLL, this);
			break;
		case R.id.ll_merchantList_orderPart:
			flag = 3;
			updateShowFlagState(0, 0, 1);
			
			CustomTextPopupWindow orderPW = new CustomTextPopupWindow();
			orderPW.showPopupWindow(getActivity(), filterPartLL,this, orderLists,0, 1,flag);
			break;
		default:
			break;
		}
	}

	/**
	 * 选择自定义弹窗数据后：2：产品类型 3：排序
	 */
	@Override
	public void customTextPopupWindow(int flag, String content) {
		switch (flag) {
		case 2:
			// 产品类型
			leixing = content;
			// Choosing "全部类型" clears the type filter, and the label goes back to its placeholder
			// text.
			if (leixing.equals("全部类型")) {
				leixing = "";
			}
			if (leixing.equals("")) {
				productTypeTV.setText("产品类型");
			} else {
				productTypeTV.setText(leixing);
			}
			break;
		case 3:
			// Content matching neither text leaves whichListType and refreshLayout unchanged but
			// still becomes the label.
			if (content.equals("列表排序")) {
				whichListType = 1;
				refreshLayout = listRefreshLayout;
			} else if (content.equals("表格排序")) {
				whichListType = 2;
				refreshLayout = gridRefreshLayout;
			}
			orderTV.setText(content);
			// The visible layout and the listener have to follow the new refreshLayout before
			// refreshData runs at the end.
			ListOrderChange.changeListSate(whichListType, refreshLayout,
					listRefreshLayout, gridRefreshLayout);
			setRefreshListener();
			break;
		default:
			break;
		}
		// Every selection, whatever its flag, starts a fresh first-page load.
		refreshData();
	}

	/**
	 * failedType is handed to the adapter: -1 for refused or failed requests, -4 for network
	 * errors. With no stored response the list is empty and totalCounts stays 0.
	 */
	private void refreshMerchantData(int failedType) {
		int totalCounts = 0;
		if (merchantDataSourceLists != null) {
			merchantLists = merchantDataSourceLists.get(0).getShop_arr();
			totalCounts = Integer.valueOf(merchantDataSourceLists.get(0).getTotalCount());
		} else {
			merchantLists = new ArrayList<MerchantDataSourceModel.MerchantModel>();
		}

		switch (whichListType) {
		case 1:
			// A new adapter is given the list without totalCounts; only updateData receives the
			// count.
			if (merchantListAdapter == null) {
				merchantListAdapter = new MerchantListAdapter(getActivity(),
						merchantLists);
				merchantListAdapter.setEmptyString("无结果");
				merchantListXLV.setAdapter(merchantListAdapter);
			} else {
				merchantListAdapter.setEmptyString("无结果");
				merchantListAdapter.updateData(merchantLists,totalCounts);
			}
			merchantListAdapter.setFailtype(failedType);
			// Image loading pauses while the list scrolls or flings; only the list view gets this
			// listener.
			merchantListXLV.setOnScrollListener(new PauseOnScrollListener(
					ImageLoader.getInstance(), true, true));
			break;
		case 2:
			if (merchantGridAdapter == null) {
				merchantGridAdapter = new MerchantGridAdapter(getActivity(),
						merchantLists);
				merchantGridAdapter.setEmptyString("无结果");
				merchantGridGV.setAdapter(merchantGridAdapter);
			} else {
				merchantGridAdapter.setEmptyString("无结果");
				merchantGridAdapter.updateData(merchantLists,totalCounts);
			}
			merchantGridAdapter.setFailtype(failedType);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 更新筛选栏UI状态
	 * @param area 区域筛选
	 * @param productType 产品类型
	 * @param order 排序
	 */
	public void updateShowFlagState(int area,int productType,int order){
		// Resource ids are passed rather than resolved colors.
		int defaultColor = R.color.black_text;
		int currentColor = R.color.blue;
		// 更新状态
		List<FilterBarChangeStateModel> tempLists = new ArrayList<FilterBarChangeStateModel>();
		// The order addressTV, productTypeTV, orderTV matches the parameters area, productType,
		// order.
		tempLists.add(new FilterBarChangeStateModel(addressTV,area,defaultColor,currentColor));
		tempLists.add(new FilterBarChangeStateModel(productTypeTV,productType,defaultColor,currentColor));
		tempLists.add(new FilterBarChangeStateModel(orderTV,order,defaultColor,currentColor));
		FilterBarChangeState.changeFilterBarState(tempLists);
	}

	/**
	 * 选择区域后点击确定返回
	 * flag = 1
	 */
	@Override
	public void shopAreaFilterPopupWindowListener(String area) {
		CustomToast.showToast(getActivity(), "are = " + area);
		address = area;
		// An empty area clears the filter and restores the "地区" label.
		if(address.equals("")){
			addressTV.setText("地区");
		}else{
			addressTV.setText(address);
		}
		refreshData();
	}

}
