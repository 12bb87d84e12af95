/*
 * Quotation list for one purchase request. initData reads the request id from the Intent,
 * refreshNetworkData asks for its details, and onRequestSucccess parses the reply into
 * purchaseInfoLists. refreshOfferListData takes the offer list of the first detail entry and hands
 * it to OfferListAdapter, creating the adapter on first use and updating it afterwards. Pull to
 * refresh re-sends the request with a fresh adapter, while load more always reports that there is
 * no more data. The refresh animation is ended and the list redrawn on success as well as on
 * failure.
 */
package com.welvatro.zczj.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.zczj.R;
import com.welvatro.zczj.adapter.OfferListAdapter;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.integration.volley.GsonUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.model.OfferListModel;
import com.welvatro.zczj.model.PurchaseInfoDetails_listModel;
import com.welvatro.zczj.model.PurchaseInfoModel;
import com.welvatro.zczj.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 类描述：报价单列表
 */
public class OfferListMoreActivity extends BaseActivity {
    OfferListMoreActivity mThis = this;

    //title相关控件
    TextView titleTV;
    ImageButton backIB;

    /**
     * Inflated once in initView and reused on every refresh.
     */
    private View offerHeaderView = null;
    /**
     * Last parsed details reply; kept across requests, and only its first element is read.
     */
    List<PurchaseInfoDetails_listModel> purchaseInfoLists = null;
    private List<PurchaseInfoModel> tempPurchaseLists = null;
    private XtomListView mListView = null;
    private RefreshLoadmoreLayout refreshLoadmoreLayout = null;

    private List<OfferListModel> offerLists = null;
    private OfferListAdapter offerListAdapter = null;

    /**
     * Purchase request id, sent with every details request.
     */
    private String id = "";
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_offer_list_more);
        backIB = (ImageButton) findViewById(R.id.imgbtn_left);
        backIB.setVisibility(View.VISIBLE);
        backIB.setOnClickListener(this);
        titleTV = (TextView) findViewById(R.id.tv_title);
        titleTV.setText("报价单");

        mListView = (XtomListView) findViewById(R.id.xlv_offerListMore_list);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.rfl_offerListMore_refresh);

        offerHeaderView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_header_offer_list_1, null, false);
        // The header is added here, before refreshOfferListData sets any adapter.
        mListView.addHeaderView(offerHeaderView);
    }

    @Override
    public void initData() {
        // Replaces the "" default; if the extra is absent this becomes null.
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void refreshNetworkData() {
        NetworkRequest.requestPurchaseDetailsData(mThis, id);
    }

    @Override
    public void setListener() {
        refreshLoadmoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(
                    XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
                refreshData();
            }

            @Override
            public void onStartLoadmore(
                    XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
                // Load more ends at once with a no-more-data toast and sends no request.
                refreshLoadmoreLayout.loadmoreSuccess();
                CustomToast.showToast(getApplicationContext(), "没有更多数据了！");
            }
        });
    }

    /**
     * 重新加载报价列表数据
     */
    private void refreshData() {
        // Removing before adding leaves exactly one copy of the header on the list.
        mListView.removeHeaderView(offerHeaderView);
        mListView.addHeaderView(offerHeaderView);
        refreshNetworkData();
        // With the adapter cleared, any later refreshOfferListData call creates a new adapter and
        // sets it on the list instead of updating the old one.
        offerListAdapter = null;
    }

    @Override
    public void onRequestStart(NetworkConstants networkConstants) {
        switch (networkConstants) {
            case PURCHASE_DETAILS:
                showProgressDialog("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSucccess(JSONObject response, NetworkConstants networkConstants) {
        switch (networkConstants) {
            case PURCHASE_DETAILS:
                try {
                    // Parse errors and an empty array are caught and printed. In that case the
                    // list is not redrawn and the refresh animation is not ended here.
                    purchaseInfoLists = GsonUtils.parseJsonArrayWithGson(response.toString(), PurchaseInfoDetails_listModel.class);
                    // refreshSuccess runs only when success is 1, else the refresh ends as failed;
                    // the list below is refreshed either way.
                    if (purchaseInfoLists.get(0).getSuccess() == 1) {
                        loadSuccess();
                    } else {
                        loadFailed();
                    }
                    refreshOfferListData(-1);
                } catch (Exception e) {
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
            case PURCHASE_DETAILS:
                break;
            default:
                break;

        }
        // Runs for every request constant: the refresh ends as failed and the list is rebuilt from
        // the last parsed data with fail type -1.
        loadFailed();
        refreshOfferListData(-1);
        cancelProgressDialog();
    }

    @Override
    public void onNetworkError(NetworkConstants networkConstants) {
        switch (networkConstants) {
            case PURCHASE_DETAILS:
                CustomToast.showToast(getApplicationContext(), "获取信息失败");
                break;
            default:
                break;
        }
        loadFailed();
        // Same steps as a failed request, but passes -4 where the other paths pass -1; the adapter
        // receives the value through setFailtype.
        refreshOfferListData(-4);
        cancelProgressDialog();
    }

    private void loadFailed() {
        // Both the refresh state and the load-more state end as failed.
        refreshLoadmoreLayout.refreshFailed();
        refreshLoadmoreLayout.loadmoreFailed();
    }

    private void loadSuccess() {
        refreshLoadmoreLayout.refreshSuccess();
    }

    /**
     * 刷新报价列表信息
     */
    private void refreshOfferListData(int failedType) {
        // After a failed request purchaseInfoLists still holds the previous result, so the earlier
        // offers are shown again. Only the offers of the first details entry are listed; a request
        // that no longer exists comes with no details entry, and so with no offers.
        if (purchaseInfoLists != null) {
            // Example: details with two entries show only the baojia_arr of the first; null or
            // empty details give an empty list.
            tempPurchaseLists = purchaseInfoLists.get(0).getDetails();
            if (tempPurchaseLists != null && tempPurchaseLists.size() > 0) {
                offerLists = purchaseInfoLists.get(0).getDetails().get(0).getBaojia_arr();
            } else {
                offerLists = new ArrayList<OfferListModel>();
            }
        } else {
            offerLists = new ArrayList<OfferListModel>();
        }
        if (offerListAdapter == null) {
            offerListAdapter = new OfferListAdapter(getApplicationContext(), offerLists);
            // The empty text is set on both paths, so an empty list shows "无结果".
            offerListAdapter.setEmptyString("无结果");
            mListView.setAdapter(offerListAdapter);
        } else {
            offerListAdapter.setEmptyString("无结果");
            // updateData receives the new list together with its size.
            offerListAdapter.updateData(offerLists, offerLists.size());
        }
        // Set after every rebuild, including a successful load, where it is -1.
        offerListAdapter.setFailtype(failedType);
    }

    @Override
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                mThis.finish();
                break;
            default:
                break;
        }
    }
}
