/*
 * Shows a shop's products in a two-column grid, fetched page by page for the shop id set through
 * refreshData, and sizes the host container to fit. Requests go through NetworkRequest with this
 * fragment as the callback. Each answer is parsed into dataSourceLists, and success, refusal,
 * failure and network error all end in refreshProductListData, which chooses between the empty
 * view and the grid. loadMoreData raises the page, and every unsuccessful outcome lowers it again,
 * never below 1. The ShopDetailsListener must be set before a non-empty answer arrives, since the
 * measured height is handed to it without a null check.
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
import com.welvatro.zczj.integration.pulltorefresh_and_ad.PullToRefreshView;
import com.welvatro.zczj.integration.volley.GsonUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.listener.ShopDetailsListener;
import com.welvatro.zczj.model.ProductCenterModel;
import com.welvatro.zczj.model.ProductCenter_ListModel;
import com.welvatro.zczj.utils.DensityUtils;
import com.welvatro.zczj.utils.SetListViewHeightUtils;
import com.welvatro.zczj.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//商品详情里面的产品中心页面
public class ShopDetailsProductCenterFragment extends BaseFragment {

	/**
	 * Passed to NetworkRequest as the callback target, so results come back to the onRequest
	 * methods below.
	 */
	ShopDetailsProductCenterFragment mThis = this;
	private GridView gridGV = null;// 数据显示的容器
	private LinearLayout listNothingLL = null;// 列表显示结果为空
	private ShopDetailsProductCenterAdapter mAdapter = null;
	/**
	 * Holds the last parsed answer, and only element 0 is read. A later failure leaves it set, so
	 * that failure redraws the previous answer.
	 */
	private ArrayList<ProductCenter_ListModel> dataSourceLists = null;
	private List<ProductCenterModel> mLists = null;
    private ShopDetailsListener shopDetailsListener = null;
    private PullToRefreshView pullToRefreshView = null;

	/**
	 * 1-based page number sent with each request; refreshData resets it to 1.
	 */
	public int page = 1;
	String page_size = "12";
	String id = "1";// 门店的id 测试写 后面动态传进来的

	@Override
	public View initView(Bundle savedInstanceState) {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.fragment_shop_details_product_center, null, false);
		gridGV = (GridView) view
				.findViewById(R.id.gv_shopDetails_productCenterList);
		listNothingLL = (LinearLayout) view
				.findViewById(R.id.ll_view_list_nothing);
		return view;
	}

	public void setShopDetailsListener(ShopDetailsListener shopDetailsListener) {
		this.shopDetailsListener = shopDetailsListener;
	}

	@Override
	public void initData() {
		setFlag(1);

	}

	@Override
	public void refreshNetworkData() {
	}

	/**
	 * The outcome arrives in onRequestStart and then in one of onRequestSucccess, onRequestFailed
	 * or onNetworkError.
	 */
	public void requestNetworkData() {
		NetworkRequest.requestProductCenterListDataAboutShopDetails(mThis,
				page, page_size, id);
	}

	public void refreshData(String id) {
		this.id = id;
		page = 1;
		requestNetworkData();
		// With no adapter, the next rendered answer builds and attaches a new one instead of
		// passing its list to updateData.
		mAdapter = null;
	}

	/**
	 * The page is raised before the request and lowered again if the request fails or is refused.
	 */
	public void loadMoreData() {
		page++;
		requestNetworkData();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	/**
	 * Only the first element of the parsed array is read. If nothing has been parsed yet, the
	 * empty view is shown; a refused answer leaves the grid as it is. A non-numeric totalCount
	 * makes Integer.valueOf throw.
	 */
	private void refreshProductListData(int failtype) {
		int totalCounts = 0;
		if (dataSourceLists != null && dataSourceLists.get(0).getSuccess() != 1) {
			return;
		}
		if (dataSourceLists != null) {
			mLists = dataSourceLists.get(0).getProduct_arr();
			totalCounts = Integer.valueOf(dataSourceLists.get(0).getTotalCount());
		} else {
			mLists = new ArrayList<ProductCenterModel>();
		}
		if (totalCounts<= 0) {
			listNothingLL.setVisibility(LinearLayout.VISIBLE);
			gridGV.setVisibility(View.GONE);
		} else {
			listNothingLL.setVisibility(LinearLayout.GONE);
			gridGV.setVisibility(View.VISIBLE);
			if (mAdapter == null) {
				mAdapter = new ShopDetailsProductCenterAdapter(getActivity(), mLists);
				mAdapter.setEmptyString("无结果");
				gridGV.setAdapter(mAdapter);
			} else {
				mAdapter.setEmptyString("无结果");
				mAdapter.updateData(mLists, totalCounts);
			}
			// Set on every render, including right after the adapter is created; -4 comes only
			// from network errors, and -1 from every other path.
			mAdapter.setFailtype(failtype);
			// 此处改变了其父容器的高度，需要重新测量
			int verticalSpacingHeight = ((mAdapter.getLists().size()%2)==0
					? (mAdapter.getLists().size()/2 - 1)
					         : mAdapter.getLists().size()/2)*5;
			// Row gaps, 20 dp padding and the 35 dp title bar make up the extra height. Example: 5
			// items give 3 rows, so (5/2)*5 = 10 dp of gaps; 6 items also give 3 rows, so
			// (6/2-1)*5 = 10 dp; either way 10+20+35 = 65 dp is converted to pixels.
			int paddingHeight = 20;
			int titleBarHeight = 35;//顶部TitlebarLayout的高度
			int contentGridHeight = SetListViewHeightUtils.setGridViewHeihtBaseOnChildren(gridGV, 2, DensityUtils.dip2px(getActivity(), verticalSpacingHeight+paddingHeight+titleBarHeight));
			shopDetailsListener.setFragmentContainerHeight(contentGridHeight);//测量完成，为容器设置高度
		}
	}
    
	@Override
	public void setListener() {
		gridGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// refreshData drops the adapter until its answer comes.
				if (mAdapter == null) {
					return;
				}
				intentToDetails(position);

			}
		});
	}

	// 跳转到二级详情页；
	private void intentToDetails(int position) {
		Intent mIntent = new Intent(getActivity(), ProductDetailsActivity.class);
		// position indexes the list the adapter currently holds, from its constructor or the last
		// updateData.
		mIntent.putExtra("id", mAdapter.getLists().get(position).getId());
		startActivity(mIntent);
	}

	@Override
	public void onClickView(View v) {

	}

	@Override
	public void onRequestStart(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case PRODUCT_LIST:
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
				dataSourceLists = GsonUtils.parseJsonArrayWithGson(response
						.toString(), ProductCenter_ListModel.class);
				// The success flag only gates loadSuccess; refreshProductListData itself skips a
				// refused answer. An empty array makes get(0) throw into the catch below.
				if (dataSourceLists.get(0).getSuccess() == 1) {
					loadSuccess();
				} else {
					loadFailed();
					// Rolls back a refused page above 1, so the next loadMoreData asks for it
					// again; page 2 becomes 1.
					if (page > 1) {
						page--;
					}
				}
				refreshProductListData(-1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		// Runs even after parsing threw, so a malformed answer still closes the dialog.
		cancelProgressDialog();
	}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
		loadFailed();
		if (page > 1) {
			page--;
		}
		// With no answer parsed yet, this shows the empty view.
		refreshProductListData(-1);
		cancelProgressDialog();

	}

	private void loadFailed() {
		if (page == 1) {
		}

	}

	private void loadSuccess() {
		if (page == 1) {
		}
	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case PRODUCT_LIST:
			CustomToast.showToast(getActivity(), "获取信息失败");
			break;
		}
		loadFailed();
		if (page > 1) {
			page--;
		}
		refreshProductListData(-4);
		cancelProgressDialog();
	}
}
