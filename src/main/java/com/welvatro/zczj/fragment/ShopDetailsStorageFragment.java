/*
 * Shows a shop's stock items in a list, fetched page by page for the shop id set through
 * refreshData, and resizes the host container to the list's measured height. NetworkRequest calls
 * back into this fragment. Each answer is parsed into dataSourceModelList, and success, refusal,
 * failure and network error all end in refreshGoodsStoreListData, which chooses between the empty
 * view and the list. loadMoreData raises the page, and every unsuccessful outcome lowers it again,
 * never below 1. The ShopDetailsListener must be set before a non-empty answer arrives, because it
 * receives the height without a null check.
 */
package com.welvatro.zczj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.welvatro.zczj.R;
import com.welvatro.zczj.activity.GoodsStoreDetailsActivity;
import com.welvatro.zczj.adapter.GoodsStoreAdapter;
import com.welvatro.zczj.base.BaseFragment;
import com.welvatro.zczj.integration.volley.GsonUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.listener.ShopDetailsListener;
import com.welvatro.zczj.model.GoodsStoreDataSourceModel;
import com.welvatro.zczj.utils.DensityUtils;
import com.welvatro.zczj.utils.SetListViewHeightUtils;
import com.welvatro.zczj.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import xtom.frame.view.XtomListView;

//商品详情里面的商品库页面
public class ShopDetailsStorageFragment extends BaseFragment {

	private LinearLayout listNothingLL = null;// 列表显示结果为空
	/**
	 * Callback target handed to NetworkRequest, so results reach the onRequest methods here.
	 */
	ShopDetailsStorageFragment mThis = this;
	GoodsStoreAdapter mAdapter = null;
	/**
	 * Holds the last parsed answer, and only element 0 is read. A later failure leaves it set, so
	 * that failure redraws the previous answer.
	 */
	List<GoodsStoreDataSourceModel> dataSourceModelList = null;
	List<GoodsStoreDataSourceModel.GoodsStoreModel> goodsStoreLists = null;
	private XtomListView mListView = null;
	private ShopDetailsListener shopDetailsListener = null;

	/**
	 * 1-based page number; refreshData resets it to 1 and unsuccessful outcomes roll it back.
	 */
	public int page = 1;
	String page_size = "12";
	String id = "1";// 门店的id 测试写 后面动态传进来的

	@Override
	public View initView(Bundle savedInstanceState) {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.fragment_shop_details_goods_store, null, false);
		mListView = (XtomListView) view
				.findViewById(R.id.xlv_shopDetails_goodsStorage_list);
		listNothingLL = (LinearLayout) view
				.findViewById(R.id.ll_view_list_nothing);
		return view;
	}

	@Override
	public void initData() {

	}

	public void setShopDetailsListener(ShopDetailsListener shopDetailsListener) {
		this.shopDetailsListener = shopDetailsListener;

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	/**
	 * Same flow as the product grid. Only the first parsed element is used, a missing parse shows
	 * the empty view, a refused answer leaves the list as it is, and a non-numeric totalCount throws.
	 */
	private void refreshGoodsStoreListData(int failtype) {
		int totalCounts = 0;
		if (dataSourceModelList != null && dataSourceModelList.get(0).getSuccess() != 1) {
			return;
		}
		if (dataSourceModelList != null) {
			goodsStoreLists = dataSourceModelList.get(0).getXianhuo_arr();
			totalCounts = Integer.valueOf(dataSourceModelList.get(0).getTotalCount());
		} else {
			goodsStoreLists = new ArrayList<GoodsStoreDataSourceModel.GoodsStoreModel>();
		}
		if (totalCounts <= 0) {// 无数据的情况下
			listNothingLL.setVisibility(LinearLayout.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			listNothingLL.setVisibility(LinearLayout.GONE);
			mListView.setVisibility(View.VISIBLE );
			// A null adapter (the first answer, or the first one after refreshData) gets a new
			// adapter built on the parsed list. Otherwise the list and the total go to updateData.
			if (mAdapter == null) {
				mAdapter = new GoodsStoreAdapter(getActivity(),
						goodsStoreLists, false);
				mAdapter.setEmptyString("无结果");
				mListView.setAdapter(mAdapter);
			} else {
				mAdapter.setEmptyString("无结果");
				mAdapter.updateData(goodsStoreLists, totalCounts);
			}
			mAdapter.setFailtype(failtype);
			
			// The gap and the title bar are converted from dp one at a time and added to the list
			// height in pixels, so the container is 55 dp taller than the list.
			int gap=DensityUtils.dip2px(getContext(), 20.0F);
			int titleBar=DensityUtils.dip2px(getContext(), 35.0F);
			int listViewHeight = SetListViewHeightUtils.measureListViewHeight(mListView, getActivity());
			shopDetailsListener.setFragmentContainerHeight(listViewHeight+gap+titleBar);
		}
	}

	@Override
	public void refreshNetworkData() {
	}

	//网络请求
	public void requestNetworkData() {
		NetworkRequest.requestGoodsStoreListDataAboutShopDetails(mThis, page,
				page_size, id);
	}

	//刷新数据
	public void refreshData(String id) {
		this.id = id;
		page = 1;
		requestNetworkData();
		// Cleared after sending, so the answer to this request builds a fresh adapter rather than
		// going through updateData.
		mAdapter = null;
	}

	//加载更多
	public void loadMoreData() {
		// A failed or refused request lowers the page again.
		page++;
		requestNetworkData();
	}

	@Override
	public void setListener() {

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// refreshData drops the adapter until its answer comes.
				if (mAdapter == null) {
					return;
				}
				Intent mIntent = new Intent(getActivity(),
						GoodsStoreDetailsActivity.class);
				mIntent.putExtra("id", mAdapter.getLists().get(position).getId());
				startActivity(mIntent);
			}
		});
	}

	@Override
	public void onClickView(View v) {

	}

	@Override
	public void onRequestStart(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case GOODS_STORE:
			// Only the stock request shows the dialog; each result callback cancels it whatever
			// the request type.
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
		case GOODS_STORE:
			try {
				
				dataSourceModelList = GsonUtils.parseJsonArrayWithGson(response.toString(),
						GoodsStoreDataSourceModel.class);
				// A success flag of 1 needs nothing here. A refused page above 1 is rolled back,
				// so 3 becomes 2. An empty array makes get(0) throw into the catch.
				if (dataSourceModelList.get(0).getSuccess() == 1) {
				} else if (page > 1) {
					page--;
				}
				refreshGoodsStoreListData(-1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		// Reached even after an exception, so a bad answer still closes the dialog.
		cancelProgressDialog();
	}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
		if (page > 1) {
			page--;
		}
		// Redraws the last parsed answer, or shows the empty view if none was parsed yet.
		refreshGoodsStoreListData(-1);
		cancelProgressDialog();

	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case GOODS_STORE:
			CustomToast.showToast(getActivity(), "获取信息失败");
			break;
		default:
			break;
		}
		if (page > 1) {
			page--;
		}
		// Network errors pass -4 to the adapter's failtype; every other path passes -1.
		refreshGoodsStoreListData(-4);
		cancelProgressDialog();
	}
}
