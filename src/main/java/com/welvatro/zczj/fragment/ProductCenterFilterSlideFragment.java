/*
 * Shows a side drawer with a hot-brand view and a product-type view, each drawn from a list held
 * in a static field of MyConstants. setHotBrandData and setProductTypeData copy those lists in and
 * pass them to their views, but only when the list is not null. Reset empties the static strings
 * on both view classes and then calls the two setters again. Confirm closes the drawer through
 * MyConstants.productCenterActivity. No requests are made, and the network callbacks are empty.
 */
package com.welvatro.zczj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseFragment;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.model.HotBrandModel;
import com.welvatro.zczj.model.ProductTypeDataSouorceModel;
import com.welvatro.zczj.view.CustomHotBrandView;
import com.welvatro.zczj.view.CustomProductTypeView;

import java.util.List;

import org.json.JSONObject;

import xtom.frame.view.XtomListView;

/**
 * 产品中心侧滑筛选
 */
public class ProductCenterFilterSlideFragment extends BaseFragment {
	private TextView resetTV, confirmTV;
	private CustomHotBrandView hotBrandView = null;
	/**
	 * Read again from MyConstants.hotBrandLists on each setHotBrandData call, so it always holds
	 * whatever the static field held at that moment.
	 */
	List<HotBrandModel> hotBrandLists = null;
	
	private XtomListView productTypeLV;
	private List<ProductTypeDataSouorceModel.ProductTypeModel> productTypeLists = null;
	private CustomProductTypeView productTypeView = null;
	
	
	@Override
	public View initView(Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_productcenter_filter_slide, null, false);
		
		hotBrandView = (CustomHotBrandView)view.findViewById(R.id.cbv_productCenter_slide_hotBrand);
		productTypeView = (CustomProductTypeView)view.findViewById(R.id.cptv_productCenter_slide_productType);
		
		resetTV = (TextView)view.findViewById(R.id.tv_productCenter_slide_reset);
		// The fragment itself is the click listener for both buttons, and onClickView tells them
		// apart by view id.
		resetTV.setOnClickListener(this);
		confirmTV = (TextView)view.findViewById(R.id.tv_productCenter_slide_confirm);
		confirmTV.setOnClickListener(this);
		return view;
	}

	@Override
	public void initData() {
		
	}

	/**
	 * When the static list is null, nothing is passed to the view and it keeps what it last
	 * showed.
	 */
	public void setHotBrandData() {
		hotBrandLists = MyConstants.hotBrandLists;
		if(null != hotBrandLists) {
			hotBrandView.showHotBrandData(hotBrandLists);
		}
	}
	
	public void setProductTypeData() {
		productTypeLists = MyConstants.hotProductTypeLists;
		if(null != productTypeLists) {
			productTypeView.showProductTypeData(productTypeLists);
		}
	}
	
	/**
	 * Only the product-type list is cleared; MyConstants.hotBrandLists outlives this fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		MyConstants.hotProductTypeLists = null;
	}
	
	@Override
	public void refreshNetworkData() {
		
	}

	@Override
	public void setListener() {
		
	}

	@Override
	public void onClickView(View v) {
		switch (v.getId()) {
		case R.id.tv_productCenter_slide_reset:
			reset();
			break;
		case R.id.tv_productCenter_slide_confirm:
			// If the activity reference has not been set, confirm does nothing.
			if(null != MyConstants.productCenterActivity ) MyConstants.productCenterActivity.closeDrawer();
			break;
		default:
			break;
		}
		

	}

	/**
	 * 重置品牌和产品类型筛选
	 */
	private void reset(){
		// Both static strings are emptied before the views get their lists again, so the redraw
		// comes after the reset.
		CustomHotBrandView.hotBrandStr = "";
		CustomProductTypeView.productTypeStr = "";
		// A null list skips its redraw, even though its string was still emptied above.
		setHotBrandData();
		setProductTypeData();
	}
	
	@Override
	public void onRequestStart(NetworkConstants networkConstants) {
		
	}

	@Override
	public void onRequestSucccess(JSONObject response,
			NetworkConstants networkConstants) {
		
	}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
		
	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
		
	}
}
