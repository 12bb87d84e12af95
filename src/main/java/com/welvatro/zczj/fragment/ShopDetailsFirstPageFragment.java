/*
 * Shows a shop's products in a two-column grid, or an empty-list view when there are none. The
 * host passes products in through setData, which sizes the grid so every row fits and reports that
 * height back through the ShopDetailsListener set earlier. Tapping an item opens
 * ProductDetailsActivity with that product's id. The network and click callbacks are empty.
 */
package com.welvatro.zczj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.welvatro.zczj.R;
import com.welvatro.zczj.activity.ProductDetailsActivity;
import com.welvatro.zczj.adapter.ShopDetailsProductCenterAdapter;
import com.welvatro.zczj.base.BaseFragment;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.listener.ShopDetailsListener;
import com.welvatro.zczj.model.ProductCenterModel;
import com.welvatro.zczj.utils.DensityUtils;
import com.welvatro.zczj.utils.SetListViewHeightUtils;

import java.util.List;

import org.json.JSONObject;

public class ShopDetailsFirstPageFragment extends BaseFragment {

	private LinearLayout listNothingLL = null;
	private GridView gridGV = null;
	private ShopDetailsProductCenterAdapter mAdapter = null;
	private List<ProductCenterModel> mLists = null;
	// 向activity传递
	private ShopDetailsListener shopDetailsListener = null;

	@Override
	public View initView(Bundle savedInstanceState) {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.fragment_shop_details_first_page, null, false);
		gridGV = (GridView) view
				.findViewById(R.id.gv_shopDetails_firstPageList);
		listNothingLL = (LinearLayout) view
				.findViewById(R.id.ll_view_list_nothing);
		return view;
	}

	/**
	 * Must be called before setData receives a non-empty list, because setData reports the grid
	 * height through this listener.
	 */
	public void setShopDetailsListener(ShopDetailsListener shopDetailsListener) {
		this.shopDetailsListener = shopDetailsListener;
	}

	@Override
	public void initData() {
	}

	@Override
	public void refreshNetworkData() {
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	/**
	 * 刷新数据
	 * 
	 * @param tempLists
	 */
	public void setData(List<ProductCenterModel> tempLists) {
		// The list is kept by reference and a new adapter is made for each non-empty list; a null
		// list and an empty one both show the empty view.
		mLists = tempLists;
		if (mLists != null && mLists.size() > 0) {
			mAdapter = new ShopDetailsProductCenterAdapter(getActivity(), mLists);
			gridGV.setAdapter(mAdapter);
			// 计算高度
			int verticalSpacingHeight = (mAdapter.getLists().size() % 2 == 0 ? mAdapter
					.getLists().size() / 2 - 1 : mAdapter.getLists().size() / 2) * 5;
			// The vertical spacing above counts the gaps between rows at 5 dip each: 4 items fill
			// 2 rows with 1 gap, giving 5, and 5 items fill 3 rows with 2 gaps, giving 10. This is
			// added to the padding and title-bar heights, converted from dip to pixels and passed
			// as extra height.
			int paddingHeight = 20;// 上padding+下padding的高度
			int titleBarHeight = 35;// 红框的高度
			// The helper is told the grid has 2 columns, and the height it returns is what the
			// host receives.
			int totalHeight = SetListViewHeightUtils.setGridViewHeihtBaseOnChildren(
					gridGV, 2, DensityUtils.dip2px(getActivity(),
							verticalSpacingHeight + paddingHeight + titleBarHeight));
			shopDetailsListener.setFragmentContainerHeight(totalHeight);
			listNothingLL.setVisibility(View.GONE);
			gridGV.setVisibility(View.VISIBLE);
		} else {
			listNothingLL.setVisibility(View.VISIBLE);
			gridGV.setVisibility(View.GONE);
		}
	}

	private void refreshProductListData(int failtype) {
		if (mAdapter == null) {
			mAdapter = new ShopDetailsProductCenterAdapter(getActivity(), mLists);
			mAdapter.setEmptyString("无结果");
			gridGV.setAdapter(mAdapter);
		} else {
			mAdapter.setEmptyString("无结果");
			mAdapter.notifyDataSetChanged();
		}
		mAdapter.setFailtype(failtype);
	}

	@Override
	public void setListener() {
		gridGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intentToDetails(position);
			}
		});
	}

	private void intentToDetails(int position) {
		Intent mIntent = new Intent(getActivity(), ProductDetailsActivity.class);
		// position indexes the adapter's list, which is the list last passed to setData.
		mIntent.putExtra("id", mAdapter.getLists().get(position).getId());
		startActivity(mIntent);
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

	@Override
	public void onClickView(View v) {
	}
}
