/*
 * Builds a slide-out filter panel for the goods store list, with brand, packaging, product-type
 * and area pickers plus min/max price fields. The pickers keep their selections in static string
 * fields on the custom view classes, which this fragment clears whenever it rebuilds them. Brand
 * and product-type choices come from static lists in MyConstants and are drawn only when
 * setHotBrandData or setProductTypeData is called; initData draws only packaging and area. Confirm
 * hands the trimmed price strings to the static goods store activity's closeDrawer, and reset
 * clears every picker and both prices. The network callbacks do nothing.
 */
package com.welvatro.zczj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseFragment;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.model.HotBrandModel;
import com.welvatro.zczj.model.PackagingModel;
import com.welvatro.zczj.model.ProductTypeDataSouorceModel;
import com.welvatro.zczj.view.CustomAreaChooseView;
import com.welvatro.zczj.view.CustomHotBrandView;
import com.welvatro.zczj.view.CustomPackagingView;
import com.welvatro.zczj.view.CustomProductTypeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GoodsStoreFilterSlideFragment extends BaseFragment {
	private CustomHotBrandView hotBrandView;
	private CustomAreaChooseView areaChooseView;
	private CustomPackagingView packagingView;
	private CustomProductTypeView productTypeView;

	private EditText minPriceET;// 最低价
	private EditText maxPriceET;// 最高价

	private TextView resetTV;
	private TextView confirmTV;
	private String minPriceStr = "";
	private String maxPriceStr = "";

	private String packingStr = "";

	private List<PackagingModel> packagingModelLists;

	@Override
	public View initView(Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_goodsstore_filter_slide, null, false);
		hotBrandView = (CustomHotBrandView) view
				.findViewById(R.id.cbv_goodsCenter_slide_hotBrand);
		packagingView = (CustomPackagingView) view
				.findViewById(R.id.cpv_goodsCenter_slide_packaging);
		productTypeView = (CustomProductTypeView) view
				.findViewById(R.id.cptv_goodsCenter_slide_productType);
		areaChooseView = (CustomAreaChooseView) view
				.findViewById(R.id.cacv_goodsCenter_slide_area);
		minPriceET = (EditText) view
				.findViewById(R.id.et_goodsStore_slide_minPrice);
		maxPriceET = (EditText) view
				.findViewById(R.id.et_goodsStore_slide_maxPrice);
		resetTV = (TextView) view.findViewById(R.id.tv_goodsCenter_slide_reset);
		resetTV.setOnClickListener(this);
		confirmTV = (TextView) view
				.findViewById(R.id.tv_goodsCenter_slide_confirm);
		confirmTV.setOnClickListener(this);
		return view;
	}

	@Override
	public void setListener() {

	}

	@Override
	public void initData() {
		setPackingData();
		setAreaData();
	}

	/**
	 * Stays null until setHotBrandData runs. The view is drawn only if MyConstants.hotBrandLists
	 * is non-null at that moment.
	 */
	List<HotBrandModel> hotBrandLists = null;

	public void setHotBrandData() {
		hotBrandLists = MyConstants.hotBrandLists;
		if (hotBrandLists != null) {
			hotBrandView.showHotBrandData(hotBrandLists);
		}
	}

	/**
	 * Same rule as the brand list: nothing is drawn while MyConstants.hotProductTypeLists is null.
	 */
	private List<ProductTypeDataSouorceModel.ProductTypeModel> productTypeLists = null;

	public void setProductTypeData() {
		productTypeLists = MyConstants.hotProductTypeLists;
		if (productTypeLists != null) {
			productTypeView.showProductTypeData(productTypeLists);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// 设置地区数据
	private void setAreaData() {
		areaChooseView.showAreaData();
		// The chained assignment empties both static area fields after the view is redrawn.
		CustomAreaChooseView.cityStr = CustomAreaChooseView.address = "";
	}

	// 设置包装数据
	private void setPackingData() {
		// A fresh list on each call, so a reset redraws all four packaging options as unselected.
		packagingModelLists = new ArrayList<PackagingModel>();
		packagingModelLists.add(new PackagingModel("单盒", false));
		packagingModelLists.add(new PackagingModel("筒装", false));
		packagingModelLists.add(new PackagingModel("工业包装", false));
		packagingModelLists.add(new PackagingModel("蓝捆", false));

		packagingView.showPackagingData(packagingModelLists);
		// Clears the static packaging selection to match the unselected options.
		CustomPackagingView.packingStr = "";
	}

	private String[] getArray(int arrId) {
		return getActivity().getResources().getStringArray(arrId);
	}

	@Override
	public void refreshNetworkData() {

	}

	@Override
	public void onRequestStart(NetworkConstants networkConstants) {

	}

	@Override
	public void onRequestSucccess(JSONObject result, NetworkConstants networkConstants) {

	}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {

	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {

	}

	@Override
	public void onClickView(View v) {
		switch (v.getId()) {
		case R.id.tv_goodsCenter_slide_reset:
			reset();
			break;
		case R.id.tv_goodsCenter_slide_confirm:
			// With no goods store activity registered, the confirm tap does nothing. The prices
			// are passed as trimmed strings, possibly empty, with no numeric check.
			if (MyConstants.goodsStoreActivity != null) {
				minPriceStr = minPriceET.getText().toString().trim();
				maxPriceStr = maxPriceET.getText().toString().trim();
				MyConstants.goodsStoreActivity.closeDrawer(minPriceStr,
						maxPriceStr);
			}
			break;
		default:
			break;
		}
	}

	private void reset() {
		// Clears the brand and type selections, then rebuilds every picker and empties both price
		// fields. The drawer stays open, because closeDrawer is not called.
		CustomHotBrandView.hotBrandStr = "";
		CustomProductTypeView.productTypeStr = "";
		setHotBrandData();
		setPackingData();
		setProductTypeData();
		setAreaData();

		minPriceET.setText("");
		maxPriceET.setText("");
	}

}
