package com.welvatro.zczj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.zczj.R;
import com.welvatro.zczj.activity.MineOfferActivity;
import com.welvatro.zczj.activity.PurchaseInfoDetailsActivity;
import com.welvatro.zczj.adapter.Mine_mineOfferAdapter;
import com.welvatro.zczj.base.BaseFragment;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.volley.GsonUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.model.PurchaseInfoModel;
import com.welvatro.zczj.model.PurchaseInfo_ListModel;
import com.welvatro.zczj.utils.SharedPreferencesUtils;
import com.welvatro.zczj.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 我的报盘
 * 
 */
public class Mine_mineOfferFragment extends BaseFragment {
	Mine_mineOfferFragment mThis = this;
	public Mine_mineOfferAdapter mine_mineOfferAdapter = null;
	List<PurchaseInfo_ListModel> purchaseInfoLists = null;
	private List<PurchaseInfoModel> tempPurchaseLists = null;
	private XtomListView mListView = null;
	private RefreshLoadmoreLayout refreshLoadmoreLayout = null;
	private WebView webView = null;
	/**
	 * 1 marks the first page (first load or pull-to-refresh). Any other value makes loadSuccess
	 * and loadFailed report a load-more.
	 */
	private int curPage = 1;
	private String pageSize = "12";
	String user_id = "";

	@Override
	public View initView(Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_mine_mineofferr, null, false);
		mListView = (XtomListView) view
				.findViewById(R.id.xlv_mine_mineOffer_list);
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) view
				.findViewById(R.id.rfl_mine_mineOffer_refresh);
		webView = (WebView) view.findViewById(R.id.wv_prfession_list_content);
		return view;
	}

	@Override
	public void initData() {
		user_id = SharedPreferencesUtils
				.get(getActivity(), MyConstants.SP_USERID);
	}

	@Override
	public void refreshNetworkData() {
		NetworkRequest.requestMineOfferData(mThis, curPage, pageSize, user_id);
	}

	@Override
	public void setListener() {
		refreshLoadmoreLayout
				.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
					@Override
					public void onStartRefresh(
							XtomRefreshLoadmoreLayout refreshLoadmoreLayout) {
						refreshData();
					}

					@Override
					public void onStartLoadmore(
							XtomRefreshLoadmoreLayout refreshLoadmoreLayout) {
						// Advanced before the request so that the request asks for the following
						// page. A failed or refused request gives it back.
						curPage++;
						refreshNetworkData();
					}
				});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Ignores taps before any response or on an empty result, so get(position) below
				// has rows to read. The check also covers edit mode.
				if (null == mine_mineOfferAdapter || mine_mineOfferAdapter.isEmpty()) {
					return;
				}
				// While MineOfferActivity's static edit flag is set, a tap toggles the row's
				// selection instead of opening details.
				if (MineOfferActivity.isEditable)
					mine_mineOfferAdapter.updateSelectedState(position);
				else {
					Intent mIntent = new Intent(getActivity(),
							PurchaseInfoDetailsActivity.class);
					// The details screen receives the row's sub_id under the key "id".
					mIntent.putExtra("id", mine_mineOfferAdapter.getList().get(position).getSub_id());
					startActivity(mIntent);
				}
			}
		});
	}

	/**
	 * 刷新数据
	 */
	private void refreshData() {
		// Reset to 1 so that loadSuccess and loadFailed treat the response as a refresh.
		curPage = 1;
		refreshNetworkData();
		// Dropping the adapter makes the next refreshOfferListData build a new one and set it
		// on the list, instead of passing the rows to updateData.
		mine_mineOfferAdapter = null;
	}

	/**
	 * 获取数据源
	 */
	private void refreshOfferListData(int failedType) {
		int totalCounts = 0;

		// Only element 0 of the parsed array is read. It must carry the rows and a total count
		// that Integer.valueOf can parse. Before any response has been parsed, or after a failed
		// request, no rows are given.
		if (null != purchaseInfoLists) {
			tempPurchaseLists = purchaseInfoLists.get(0).getCaigou_arr();
			totalCounts = Integer.valueOf(purchaseInfoLists.get(0)
					.getTotalCount());
		} else {
			tempPurchaseLists = new ArrayList<PurchaseInfoModel>();
		}

		if (null == mine_mineOfferAdapter) {
			mine_mineOfferAdapter = new Mine_mineOfferAdapter(getActivity(),
					tempPurchaseLists);
			mine_mineOfferAdapter.setEmptyString("无结果");
			mListView.setAdapter(mine_mineOfferAdapter);
		} else {
			mine_mineOfferAdapter.setEmptyString("无结果");
			mine_mineOfferAdapter.updateData(tempPurchaseLists, totalCounts);
		}
		mine_mineOfferAdapter.setFailtype(failedType);
	}

	@Override
	public void onClickView(View v) {
	}

	@Override
	public void onRequestStart(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case MINE_OFFER:
			// Only the offer request opens the progress dialog, but every callback closes it.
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
		case MINE_OFFER:
			try {
				purchaseInfoLists = GsonUtils.parseJsonArrayWithGson(
						response.toString(), PurchaseInfo_ListModel.class);
				// The indicator is marked successful only when success is 1; any other value ends
				// it as failed and gives a load-more's page back.
				if (purchaseInfoLists.get(0).getSuccess() == 1) {
					loadSuccess();
				} else {
					loadFailed();
					if (curPage > 1)
						curPage--;
				}
				refreshOfferListData(-1);
			} catch (Exception e) {
				// Parse and count errors are only printed. The dialog is still closed after the
				// switch.
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

		cancelProgressDialog();
	}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case MINE_OFFER:
			break;
		default:
			break;
		}

		loadFailed();
		if (curPage > 1)
			curPage--;
		// The last parsed response is dropped, so the list keeps its rows without taking that page
		// again, and only the fail type is updated.
		purchaseInfoLists = null;
		refreshOfferListData(-1);
		cancelProgressDialog();

	}

	/**
	 * 加载失败
	 */
	private void loadFailed() {
		if (curPage == 1)
			refreshLoadmoreLayout.refreshFailed();
		else
			refreshLoadmoreLayout.loadmoreFailed();
	}

	/**
	 * 加载成功
	 */
	private void loadSuccess() {
		if (curPage == 1)
			refreshLoadmoreLayout.refreshSuccess();
		else
			refreshLoadmoreLayout.loadmoreSuccess();
	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case MINE_OFFER:
			CustomToast.showToast(getActivity(), "获取信息失败");
			break;
		default:
			break;
		}

		loadFailed();
		if (curPage > 1)
			curPage--;
		// -4 here, against -1 in the other callbacks. The adapter receives it through setFailtype.
		purchaseInfoLists = null;
		refreshOfferListData(-4);
		cancelProgressDialog();
	}

}
