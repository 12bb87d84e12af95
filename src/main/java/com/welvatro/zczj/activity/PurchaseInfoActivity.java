/*
 * Shows a searchable, paged list of purchase entries, with an ad carousel as the list header.
 * refreshNetworkData reads the search box and requests list page curPage together with the ads of
 * type 17. Each response comes back through the request callbacks, which end the refresh or
 * load-more state, parse the JSON, and rebuild the list or carousel. curPage is reset to 1 by
 * search and pull to refresh, raised by load more, and lowered again when a list request for a
 * later page fails. Tapping an entry opens its details by id.
 */
package com.welvatro.zczj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.zczj.R;
import com.welvatro.zczj.adapter.PurchaseInfoAdapter;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.pulltorefresh_and_ad.ADVPAdapter;
import com.welvatro.zczj.integration.pulltorefresh_and_ad.AdImage;
import com.welvatro.zczj.integration.pulltorefresh_and_ad.PageChangeListener;
import com.welvatro.zczj.integration.volley.GsonUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.listener.LoginCallback;
import com.welvatro.zczj.model.AdModelDataSourceModel;
import com.welvatro.zczj.model.PurchaseInfoModel;
import com.welvatro.zczj.model.PurchaseInfo_ListModel;
import com.welvatro.zczj.view.AutoChangeViewPager;
import com.welvatro.zczj.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 采购资讯主类
 */
public class PurchaseInfoActivity extends BaseActivity {
    PurchaseInfoActivity mThis = this;

    //顶部search_title
    private ImageView backIV;//返回按钮
    private ImageView searchIV;//搜索按钮
    private EditText searchET;//输入框
    private ImageView releaseIV;//发布按钮

    private XtomListView mListView = null;
    private RefreshLoadmoreLayout refreshLoadmoreLayout = null;
    /**
     * Created on the first list response after a reset and reused for later pages. refreshData
     * sets it to null so the next response builds a fresh adapter instead of calling updateData on
     * the old one.
     */
    PurchaseInfoAdapter purchaseInfoAdapter = null;//主题相关信息适配器
    List<PurchaseInfo_ListModel> purchaseInfoLists = null;//采购列表
    private List<PurchaseInfoModel> tempPurchaseLists = null;

    //广告图片轮播
    View adView = null;
    FrameLayout layoutADFL;
    AutoChangeViewPager autoChangeViewPager;
    private ADVPAdapter imageAdapter;
    RelativeLayout dotContainerRL;
    RadioGroup dotGroupRG;
    private List<AdImage> imgs = null;//实际显示的图片对象合集
    private List<AdModelDataSourceModel> adImgDataSourceLists = null;//转化后的广告图片数据集合对象
    private int time = 3000;//广告页面的切换时间间隔
    private String type = "17";//广告类型

    private int curPage = 1;
    /**
     * Sent as a string with every list request, together with curPage and the search text.
     */
    private String pageSize = "12";
    /**
     * Holds the trimmed search box text sent with the last request.
     */
    private String inputModel = "";

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_purchase_info);

        //顶部search_title
        backIV = (ImageView) findViewById(R.id.iv_purchaseInfo_back);
        backIV.setOnClickListener(this);
        searchIV = (ImageView) findViewById(R.id.iv_purchaseInfo_search);
        searchIV.setOnClickListener(this);
        searchET = (EditText) findViewById(R.id.et_purchaseInfo_input);
        releaseIV = (ImageView) findViewById(R.id.iv_purchaseInfo_release);
        releaseIV.setOnClickListener(this);

        mListView = (XtomListView) findViewById(R.id.xlv_purchaseInfo_list);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.rfl_purchaseInfo_refresh);

        //广告页面
        adView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_auto_ad, null, false);
        layoutADFL = (FrameLayout) adView.findViewById(R.id.layout_ad);
        autoChangeViewPager = (AutoChangeViewPager) adView
                .findViewById(R.id.auto_ad);
        dotContainerRL = (RelativeLayout) adView
                .findViewById(R.id.dot_container);
        dotGroupRG = (RadioGroup) adView.findViewById(R.id.dot_group);

    }

    @Override
    public void initData() {

    }

    /**
     * 函数功能：解析广告数据
     *
     * @return void
     */
    private void initAutoChangeAdData() {
        // Only the first element's images are used. With no ad response, or one without images, the
        // carousel gets an empty list.
        if (adImgDataSourceLists != null && adImgDataSourceLists.get(0).getSysimg_arr() != null) {
            imgs = adImgDataSourceLists.get(0).getSysimg_arr();
        } else {
            imgs = new ArrayList<AdImage>();
        }

        initPager();
    }

    /**
     * <p>
     * 函数描述：初始化图片轮播
     * </p>
     *
     * @return void
     */
    private void initPager() {
        // With no images the automatic paging is stopped. The adapter is still set, so the pager
        // shows an empty set.
        if (imgs == null || imgs.size() == 0) {
            autoChangeViewPager.stopNext();
        }

        imageAdapter = new ADVPAdapter(MyConstants.mainActivity, imgs, dotGroupRG);
        autoChangeViewPager.setAdapter(imageAdapter);
        autoChangeViewPager.setTime(time);
        // Starts at a multiple of the image count, for example 300 for three images, so the first
        // page shown sits far from index 0. With no images the start is 0.
        autoChangeViewPager
                .setCurrentItem(imgs.size() * 100);

        autoChangeViewPager
                .setOnPageChangeListener(new PageChangeListener(imageAdapter, imgs));
        // The ad frame is shown and sized only when there is at least one image. Otherwise it is
        // set to GONE and takes no space above the list.
        if (imgs.size() > 0) {
            layoutADFL.setVisibility(View.VISIBLE);
            autoChangeViewPager.setShowHeight(MyConstants.mainActivity.getApplicationContext(), layoutADFL, autoChangeViewPager);
        } else {
            layoutADFL.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshNetworkData() {
        inputModel = searchET.getText().toString().trim();
        // Each call asks for the list and the ads together, so a load more also reloads the
        // carousel and shows the progress dialog for both.
        NetworkRequest.requestPurchaseListData(mThis, curPage, pageSize, inputModel, "");
        NetworkRequest.requestAdImgsData(mThis, type);
    }

    @Override
    public void setListener() {
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard search action starts a new search. Returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refreshData();
                    handled = true;
                }
                return handled;
            }
        });
        refreshLoadmoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
                refreshData();
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
                // Raised before the request is sent. The failure paths lower it again, so the next
                // load more asks for the same page.
                curPage++;
                refreshNetworkData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<PurchaseInfoModel> tmpLists = purchaseInfoAdapter.getList();
                // Taps are ignored while the adapter holds no rows.
                if (tmpLists == null || tmpLists.size() <= 0) {
                    return;
                }
                Intent mIntent = new Intent(mThis, PurchaseInfoDetailsActivity.class);
                // 列表带有广告头部，位置需减一
                mIntent.putExtra("id", tmpLists.get(position > 0 ? position - 1 : position).getId());
                startActivity(mIntent);
            }
        });
    }

    private void refreshData(){
        // Resets to the first page before requesting, so loadSuccess and loadFailed report a
        // refresh rather than a load more.
        curPage = 1;
        refreshNetworkData();
        purchaseInfoAdapter = null;
    }

    /**
     * 函数功能：刷新采购列表相关信息
     *
     * @return void
     */
    private void refreshPurchaseListData(int failedType) {
        // Removing first keeps the ad header from being added twice, since this method runs on
        // every list response and every failure.
        mListView.removeHeaderView(adView);
        mListView.addHeaderView(adView);

        int totalCounts = 0;
        // A failure drops the last parsed response first, so its rows are not added again.
        if (purchaseInfoLists != null) {
            // Only the first parsed element is read. totalCount must be a numeric string, or
            // Integer.valueOf throws; on the success path that exception is absorbed by the
            // caller's catch.
            tempPurchaseLists = purchaseInfoLists.get(0).getCaigou_arr();
            totalCounts = Integer.valueOf(purchaseInfoLists.get(0).getTotalCount());
        } else {
            tempPurchaseLists = new ArrayList<PurchaseInfoModel>();
        }
        // setAdapter is called only when there is no adapter, which happens after a reset or on
        // the first response. Otherwise the existing adapter gets the new rows and the total
        // count, which stays 0 after a failure.
        if (purchaseInfoAdapter == null) {
            purchaseInfoAdapter = new PurchaseInfoAdapter(mThis, tempPurchaseLists, false);
            purchaseInfoAdapter.setEmptyString("无结果");
            mListView.setAdapter(purchaseInfoAdapter);
        } else {
            purchaseInfoAdapter.setEmptyString("无结果");
            purchaseInfoAdapter.updateData(tempPurchaseLists, totalCounts);
        }

        // The failure type is set on every rebuild: -1 after a response or a request failure, and
        // -4 after a network error.
        purchaseInfoAdapter.setFailtype(failedType);

    }

    @Override
    public void onRequestStart(NetworkConstants networkConstants) {
        switch (networkConstants) {
            case CAIGOU_LIST:
            case AD_IMG_DATA:
                // Both requests share one progress dialog, and each finished request calls
                // cancelProgressDialog.
                showProgressDialog("");
                break;
        }
    }

    @Override
    public void onRequestSucccess(JSONObject response, NetworkConstants networkConstants) {
        switch (networkConstants) {
            case CAIGOU_LIST:
                try {
                    purchaseInfoLists = GsonUtils
                            .parseJsonArrayWithGson(response.toString(),
                                    PurchaseInfo_ListModel.class);
                    // A response whose success is not 1 still refreshes the list, but ends the
                    // refresh layout as failed and asks for the same page again next time.
                    int success = purchaseInfoLists.get(0).getSuccess();
                    // loadSuccess or loadFailed runs before curPage is lowered, so it reports
                    // against the page that was requested. For example, a failed page 3 ends the
                    // load more first, and then curPage becomes 2.
                    if (success == 1) {
                        loadSuccess();
                    } else {
                        loadFailed();
                        if (curPage > 1) curPage--;
                    }
                    refreshPurchaseListData(-1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case AD_IMG_DATA:
                // An ad response whose success is not 1 leaves the refresh layout untouched but
                // still rebuilds the carousel from what was parsed.
                adImgDataSourceLists = GsonUtils
                        .parseJsonArrayWithGson(response.toString(),
                                AdModelDataSourceModel.class);
                int success = adImgDataSourceLists.get(0).getSuccess();
                if (success == 1) {
                    loadSuccess();
                }
                initAutoChangeAdData();
                break;
        }

        cancelProgressDialog();
    }

    @Override
    public void onRequestFailed(NetworkConstants networkConstants) {
        switch (networkConstants) {
            case CAIGOU_LIST:
            case AD_IMG_DATA:
                break;
        }

        // Runs for either request. It ends the refresh or load-more state and lowers curPage only
        // for a list failure. It then rebuilds the list from an empty set with failure type -1.
        loadFailed();
        if (networkConstants == NetworkConstants.CAIGOU_LIST && curPage > 1) curPage--;
        purchaseInfoLists = null;
        refreshPurchaseListData(-1);
        cancelProgressDialog();
    }

    /**
     * 函数功能：刷新加载失败
     *
     * @return void
     */
    private void loadFailed() {
        // curPage 1 means a pull to refresh or a search, and any higher page means a load more.
        // Callers must therefore change curPage only after this runs.
        if (curPage == 1) {
            refreshLoadmoreLayout.refreshFailed();
        } else {
            refreshLoadmoreLayout.loadmoreFailed();
        }
    }

    /**
     * 函数功能：刷新加载成功
     *
     * @return void
     */
    private void loadSuccess() {
        if (curPage == 1) {
            refreshLoadmoreLayout.refreshSuccess();
        } else {
            refreshLoadmoreLayout.loadmoreSuccess();
        }
    }

    @Override
    public void onNetworkError(NetworkConstants networkConstants) {
        switch (networkConstants) {
            case CAIGOU_LIST:
            case AD_IMG_DATA:
                // Only the network error path shows a toast; request failures stay silent.
                CustomToast.showToast(getApplicationContext(), "获取信息失败");
                break;
        }

        // Same steps as onRequestFailed, except that the list is rebuilt with failure type -4.
        loadFailed();
        if (networkConstants == NetworkConstants.CAIGOU_LIST && curPage > 1) curPage--;
        purchaseInfoLists = null;
        refreshPurchaseListData(-4);
        cancelProgressDialog();
    }

    @Override
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_purchaseInfo_back:
                mThis.finish();
                break;
            case R.id.iv_purchaseInfo_search:
                refreshData();
                break;
            case R.id.iv_purchaseInfo_release:
                // The release screen is started from the listener handed to LoginCallback rather
                // than directly from this click.
                LoginCallback.getInstance().loginCallback(mThis, new LoginCallback.LoginCallbackListener() {
                    @Override
                    public void loginCallback() {
                        startActivity(new Intent(mThis, ReleasePurchaseInfoActivity.class));
                    }
                });
                break;
        }
    }

}
