/*
 * Shows the current user's spot-stock goods entries in a list with pull-to-refresh and paged
 * load-more, an edit mode for multi-select deletion, and a button that opens the release screen.
 * List and delete requests go out through NetworkRequest with this activity as the callback. The
 * results come back through onRequestStart, onRequestSucccess, onRequestFailed and onNetworkError,
 * keyed by NetworkConstants. The page field is shared between the requests and the callbacks: 0
 * means a refresh, it is raised before a load-more and lowered again when that load fails. Setting
 * adapter to null makes the next list response build a fresh adapter.
 */
package com.welvatro.zczj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.zczj.R;
import com.welvatro.zczj.adapter.GoodsStoreAdapter;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.volley.GsonUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.model.GoodsStoreDataSourceModel;
import com.welvatro.zczj.utils.SharedPreferencesUtils;
import com.welvatro.zczj.view.CustomSelectAllView;
import com.welvatro.zczj.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * The Mine goods store activity.
 */
public class MineGoodsStoreActivity extends BaseActivity implements CustomSelectAllView.SelectAllListener {

    /**
     * The M this.
     */
    MineGoodsStoreActivity mThis = this;

    /**
     * The Back ib.
     */
    ImageButton backIB;
    /**
     * The Title tv.
     */
    TextView titleTV;
    private TextView editTV;
    private ImageView releaseIV;

    /**
     * Told whether a refresh or a load-more ended, and how, by loadSuccess and loadFailed, which
     * pick the case from page.
     */
    private RefreshLoadmoreLayout listRefreshLayout = null;
    private XtomListView listXLV = null;
    private CustomSelectAllView selectAllView;

    /**
     * The Adapter.
     */
    GoodsStoreAdapter adapter = null;

    /**
     * The Data source model list.
     */
    List<GoodsStoreDataSourceModel> dataSourceModelList = null;
    /**
     * The Goods store lists.
     */
    List<GoodsStoreDataSourceModel.GoodsStoreModel> goodsStoreLists = null;


    /**
     * The Page.
     */
    int page = 0;
    /**
     * The Page size.
     */
    String page_size = "12";
    /**
     * The Xinghao.
     */
    String xinghao = "";
    /**
     * The Pinpai.
     */
    String pinpai = "";
    /**
     * The Jiage 1.
     */
    String jiage1 = "";
    /**
     * The Jiage 2.
     */
    String jiage2 = "";
    /**
     * The Baozhuang.
     */
    String baozhuang = "";
    /**
     * The Leixing.
     */
    String leixing = "";
    /**
     * The Address.
     */
    String address = "";

    /**
     * Read again from shared preferences on every list request; the delete request sends whatever
     * value the last list request stored.
     */
    private String user_id = "";
    /**
     * Comma-separated ids of the selected entries, for example "7,9" for ids 7 and 9; cleared
     * after a successful delete.
     */
    private String goodsStoreInfoId = "";


    /**
     * While true, tapping a row toggles its selection instead of opening the entry.
     */
    private boolean isEditable = false;

    /**
     * The Is select all.
     */
    boolean isSelectAll;


    /**
     * Only finds and binds the views; the list and refresh listeners are attached in setListener.
     */
    @Override
    public void initView(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_goods_store);

        backIB = (ImageButton) findViewById(R.id.imgbtn_left);
        backIB.setVisibility(View.VISIBLE);
        backIB.setOnClickListener(this);
        titleTV = (TextView) findViewById(R.id.tv_title);
        titleTV.setText("现货库存");

        editTV = (TextView) findViewById(R.id.tv_right);
        editTV.setVisibility(View.VISIBLE);
        editTV.setText("编辑");
        editTV.setOnClickListener(this);

        releaseIV = (ImageView) findViewById(R.id.iv_mineGoodsStore_release);
        releaseIV.setOnClickListener(this);
        listXLV = (XtomListView) findViewById(R.id.xlv_mineGoodsStore_list);
        listRefreshLayout = (RefreshLoadmoreLayout) findViewById(R.id.rll_mineGoodsStore_refresh);

        selectAllView = (CustomSelectAllView) findViewById(R.id.csav_mineGoodsStore_selectAll);
        selectAllView.setListener(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        /*发布了新信息，跳转回来自己刷新界面*/
        if (MyConstants.isReleaseNewInfo){
            // Resets to the first page and drops the adapter, so the coming response builds a new
            // adapter instead of updating the old rows.
            page = 0;
            requestListData();
            adapter = null;
            MyConstants.isReleaseNewInfo = false;
        }

    }

    @Override
    public void initData() {
        // Clearing the flag lets refreshNetworkData issue the first list request.
        MyConstants.isReleaseNewInfo = false;
    }


    @Override
    public void refreshNetworkData() {
        // While the flag is set, onResume issues the reload itself and then clears the flag, so
        // the request is skipped here.
        if (!MyConstants.isReleaseNewInfo) {/*未发布新信息，现货的自己下拉刷新*/
            requestListData();
        }
    }

    /**
     * Delete goods store info.
     */
    private void deleteGoodsStoreInfo() {
        NetworkRequest.requestDeleteGoodsStoreInfoData(mThis, goodsStoreInfoId, user_id);
    }

    private void requestListData() {
        user_id = SharedPreferencesUtils.get(getApplication(), MyConstants.SP_USERID);

        // Server pages start at 1 while page starts at 0, so page 0 asks for page 1 with 12 rows;
        // every filter string is still empty.
        NetworkRequest.requestGoodsStoreListData(mThis, page + 1, page_size, xinghao, pinpai, jiage1, jiage2, baozhuang, leixing, address, user_id);

    }

    /**
     * Same reset as onResume, but the request goes through refreshNetworkData and so respects the
     * flag.
     */
    private void refreshData() {
        page = 0;
        refreshNetworkData();
        adapter = null;
    }

    @Override
    public void setListener() {
        listXLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {

                // Taps are ignored until a non-empty list has loaded.
                if (adapter != null && !adapter.isEmpty()) {
                    if (isEditable){
                        adapter.updateSelectedState(position);
                    }else {
                        Intent mIntent = new Intent(mThis, ReleaseGoodsStoreActivity.class);
                        // Passing the owner and entry id opens the release screen on the existing
                        // entry; the release button opens it with no extras.
                        mIntent.putExtra("userId", adapter.getLists().get(position).getUser_id());
                        mIntent.putExtra("goodsStoreInfoId", adapter.getLists().get(position).getId());
                        startActivity(mIntent);
                    }
                }
            }
        });

        listRefreshLayout
                .setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

                    @Override
                    public void onStartRefresh(XtomRefreshLoadmoreLayout layout) {
                        refreshData();
                    }

                    @Override
                    public void onStartLoadmore(XtomRefreshLoadmoreLayout layout) {
                        // The page is raised before the request; a failure lowers it again, so 2
                        // goes to 3 and back to 2, and the next load-more asks for the same page.
                        page = page + 1;
                        refreshNetworkData();
                    }
                });
    }

    @Override
    public void onRequestStart(NetworkConstants networkConstants) {
        // Only these two requests show the dialog; each result callback cancels it.
        switch (networkConstants) {
            case GOODS_STORE:
            case DELETE_GOODS_STORE:
                showProgressDialog("");
                break;
            default:
                break;
        }

    }


    @Override
    public void onRequestSucccess(JSONObject response, NetworkConstants networkConstants) {
        switch (networkConstants) {
            case GOODS_STORE:
                try {
                    // The response is parsed as an array whose first element carries the success
                    // flag, the entries and totalCount.
                    dataSourceModelList = GsonUtils.parseJsonArrayWithGson(response.toString(), GoodsStoreDataSourceModel.class);
                    int success = dataSourceModelList.get(0).getSuccess();
                    if (success == 1) {
                        loadSuccess();
                    } else {
                        loadFailed();
                        // Rolls back a failed load-more so the next one retries that page.
                        if (page > 0) page--;
                    }
                    // The list is rebuilt even when success is not 1.
                    refreshGoodsStoreListData(-1);

                } catch (Exception e) {
                    // A parse error is only printed; the refresh layout gets no success or failure
                    // call, but the dialog is still cancelled after the switch.
                    e.printStackTrace();
                }
                break;
            case DELETE_GOODS_STORE:
                // The delete result is read from a top-level success field, not through the list
                // model.
                int success = response.optInt("success");
                if (success == 1) {
                    goodsStoreInfoId = "";
                    // On success the selected rows are removed locally; no list reload is made.
                    adapter.deleteSelectedItem();
                    CustomToast.showToast(getApplicationContext(), "删除信息成功！");
                } else {
                    CustomToast.showToast(getApplicationContext(), "删除信息失败！");
                }
                break;
            default:
                break;
        }
        cancelProgressDialog();
    }

    @Override
    public void onRequestFailed(NetworkConstants networkConstants) {
        // A failed list or delete request ends the refresh state, but the page is only rolled back
        // for the list request.
        loadFailed();
        if (networkConstants == NetworkConstants.GOODS_STORE && page > 0) page--;
        dataSourceModelList = null;
        refreshGoodsStoreListData(-1);
        cancelProgressDialog();
    }

    @Override
    public void onNetworkError(NetworkConstants networkConstants) {
        switch (networkConstants) {
            case GOODS_STORE:
            case DELETE_GOODS_STORE:
                CustomToast.showToast(getApplicationContext(), "获取信息失败");
                break;
            default:
                break;
        }
        loadFailed();
        if (networkConstants == NetworkConstants.GOODS_STORE && page > 0) page--;
        dataSourceModelList = null;
        // -4 marks a network error for the adapter, while other failures pass -1.
        refreshGoodsStoreListData(-4);
        cancelProgressDialog();
    }

    /**
     * Page 0 means the request came from a refresh, any higher page from a load-more.
     */
    private void loadFailed() {
        if (page == 0) {
            listRefreshLayout.refreshFailed();
        } else {
            listRefreshLayout.loadmoreFailed();
        }
    }

    private void loadSuccess() {
        if (page == 0) {
            listRefreshLayout.refreshSuccess();
        } else {
            listRefreshLayout.loadmoreSuccess();
        }
    }

    @Override
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_mineGoodsStore_release:
                Intent mIntent = new Intent(mThis, ReleaseGoodsStoreActivity.class);
                startActivity(mIntent);
                break;

            case R.id.imgbtn_left:
                mThis.finish();
                break;
            case R.id.tv_right:
                // Edit mode cannot be toggled until a list response has created the adapter.
                if (adapter == null) break;
                if (isEditable) {
                    isEditable = false;
                    adapter.cancelSeletedItem();
                    editTV.setText("编辑");
                } else {
                    isEditable = true;
                    editTV.setText("完成");
                }
                selectAllView.showEditView(isEditable);
                selectAllView.setLayoutSize(selectAllView);
                // Keeps the select-all bar and the adapter in the same mode as isEditable.
                adapter.updateEditState(isEditable);
                break;
        }
    }

    /**
     * Fills the list from the last parsed response, or with an empty list when a failure callback
     * has cleared it, and creates the adapter on first use.
     */
    private void refreshGoodsStoreListData(int failedType) {
        int totalCounts = 0;
        // A failure callback drops the last parsed response first, so its rows are not added
        // again: the shown rows stay, or a new list starts empty.
        if (dataSourceModelList != null) {
            goodsStoreLists = dataSourceModelList.get(0).getXianhuo_arr();
            totalCounts = Integer.valueOf(dataSourceModelList.get(0).getTotalCount());
        } else {
            goodsStoreLists = new ArrayList<GoodsStoreDataSourceModel.GoodsStoreModel>();
        }
        if (adapter == null) {
            adapter = new GoodsStoreAdapter(mThis, goodsStoreLists,true);
            adapter.setEmptyString("无结果");
            listXLV.setAdapter(adapter);
            // isEditable is forced to true so that the onClickView call below flips it to false,
            // clears the selection and sets the text back; a new list therefore always starts
            // outside edit mode.
            isEditable = true;
            onClickView(editTV);
            selectAllView.resetSelectState();
        } else {
            adapter.setEmptyString("无结果");
            adapter.updateData(goodsStoreLists, totalCounts);
            // Applies the last select-all choice to the rows just loaded.
            adapter.updateSelectedAllState(isSelectAll);
        }


        adapter.setFailtype(failedType);

    }

    @Override
    public void selectAllItem(boolean isSelectAll) {
        // Kept so that later list updates can apply the same choice.
        this.isSelectAll = isSelectAll;
        if (adapter != null) adapter.updateSelectedAllState(isSelectAll);
    }

    @Override
    public void deleteSelectedItem() {
        if (adapter == null) return;
        List<GoodsStoreDataSourceModel.GoodsStoreModel> tmpLists = adapter.getSelectedLists();
        if (tmpLists != null && tmpLists.size() > 0) {
            goodsStoreInfoId = "";
            // For selected ids 7 and 9 this builds "7,9,", and the substring below trims it to
            // "7,9".
            for (int i = 0; i < tmpLists.size(); i++) {
                goodsStoreInfoId = goodsStoreInfoId + tmpLists.get(i).getId() + ",";
            }
            goodsStoreInfoId = goodsStoreInfoId.substring(0, goodsStoreInfoId.length() - 1);
            deleteGoodsStoreInfo();
        } else {
            // Nothing is sent when no row is selected.
            CustomToast.showToast(mContext, "请先选择要删除的内容！");
        }
    }

    @Override
    public void cancelSelectedItem() {
        if (adapter != null) adapter.cancelSeletedItem();
    }
}
