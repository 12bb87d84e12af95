/*
 * Lists the signed-in user's purchase requests in a paged list with pull-to-refresh and load-more,
 * plus an edit mode for selecting and deleting entries. Requests go out through NetworkRequest
 * with this activity as the callback. Replies reach onRequestSucccess, onRequestFailed or
 * onNetworkError, which set the refresh or load-more indicator by curPage and then call
 * refreshPurchaseListData. A null purchaseInfoAdapter tells the next list reply to build a new
 * adapter and leave edit mode; refreshData and onResume clear it after sending the request.
 * Deleting joins the selected IDs into purchaseInfoId, and a successful reply removes those
 * entries from the adapter without reloading.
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
import com.welvatro.zczj.adapter.PurchaseInfoAdapter;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.volley.GsonUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.listener.LoginCallback;
import com.welvatro.zczj.model.PurchaseInfoModel;
import com.welvatro.zczj.model.PurchaseInfo_ListModel;
import com.welvatro.zczj.utils.SharedPreferencesUtils;
import com.welvatro.zczj.view.CustomSelectAllView;
import com.welvatro.zczj.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 我的采购
 */
public class MinePurchaseActivity extends BaseActivity implements CustomSelectAllView.SelectAllListener{
    /**
     * Passed to NetworkRequest as the callback target and used as the Intent context.
     */
    MinePurchaseActivity mThis = this;
    private XtomListView mListView = null;
    private RefreshLoadmoreLayout refreshLoadmoreLayout = null;
    /**
     * Null until the first list reply. A null value makes refreshPurchaseListData build a new
     * adapter and reset edit mode.
     */
    public PurchaseInfoAdapter purchaseInfoAdapter = null;
    /**
     * Parsed list reply. Only element 0 is read; the failure paths set it to null so an empty list
     * is shown.
     */
    List<PurchaseInfo_ListModel> purchaseInfoLists = null;
    private List<PurchaseInfoModel> tempPurchaseLists = null;
    private int curPage = 1;
    private String pageSize = "12";
    private String inputModel = "";
    /**
     * Refreshed on each list request and reused by the delete request.
     */
    private String user_id = "";
    /**
     * Comma-joined IDs built by deleteSelectedItem; cleared after a successful delete.
     */
    private String purchaseInfoId = "";//待删除的采购信息ID
    /**
     * While true, list taps toggle selection instead of opening the entry.
     */
    private boolean isEditable = false; //是否可编辑状态
    //
    TextView titleTV; //标题
    private ImageView releaseIV;//新增
    ImageButton backIB; //返回
    private TextView editTV; //编辑完成
    private CustomSelectAllView selectAllView; //全选，删除


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_purchase);
        backIB = (ImageButton) findViewById(R.id.imgbtn_left);
        backIB.setVisibility(View.VISIBLE);
        backIB.setOnClickListener(this);
        //标题
        titleTV = (TextView) findViewById(R.id.tv_title);
        titleTV.setText("我的采购");
        //
        editTV = (TextView) findViewById(R.id.tv_right);
        editTV.setVisibility(View.VISIBLE);
        editTV.setText("编辑");
        editTV.setOnClickListener(this);
        //全选，删除
        selectAllView = (CustomSelectAllView) findViewById(R.id.csav_minePurchaseInfo_selectAll);
        selectAllView.setListener(this);
        //新增信息
        releaseIV = (ImageView) findViewById(R.id.iv_minePurchaseInfo_release);
        releaseIV.setOnClickListener(this);
        //列表
        mListView = (XtomListView) findViewById(R.id.xlv_minePurchaseInfo_list);
        //刷新
        refreshLoadmoreLayout = (RefreshLoadmoreLayout)findViewById(R.id.rfl_minePurchaseInfo_refresh);
    }

    /**
     * Last select-all value. It is reapplied after each page update so new rows follow it.
     */
    boolean isSelectAll;
    @Override
    protected void onResume() {
        super.onResume();
        // A release sets this flag. The list is then reloaded from page 1, and the adapter is
        // dropped so the next response rebuilds it. The flag is cleared last because
        // refreshNetworkData sends nothing while it is set.
        if(MyConstants.isReleaseNewInfo) {
            curPage = 1;
            requestListData();
            purchaseInfoAdapter =null;
            MyConstants.isReleaseNewInfo = false;
        }
    }

    @Override
    public void initData() {
        // Cleared at start so a leftover true value does not block the first request in
        // refreshNetworkData.
        MyConstants.isReleaseNewInfo = false;
    }

    @Override
    public void refreshNetworkData() {
        if(!MyConstants.isReleaseNewInfo){
            requestListData();//请求网络数据
        }
    }

    /**
     * 删除采购信息
     */
    private void deletePurchaseInfo() {
        // Sends the comma-joined IDs together with the user_id saved by the latest list request.
        NetworkRequest.requestDeletePurchaseInfoData(mThis, purchaseInfoId, user_id);
    }

    private void requestListData(){
        // Read again on each call so the request carries the currently stored user ID.
        user_id = SharedPreferencesUtils.get(getApplication(), MyConstants.SP_USERID);
        NetworkRequest.requestPurchaseListData(mThis, curPage, pageSize, inputModel, user_id);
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
                // The page is advanced before the request and stepped back on failure. Example:
                // page 3 fails, curPage returns to 2, and the next load-more asks for page 3
                // again.
                curPage++;
                refreshNetworkData();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps before any response or on an empty result; item data is read from
                // the adapter's list at the clicked position.
                if(purchaseInfoAdapter != null && !purchaseInfoAdapter.isEmpty()) {
                    if(isEditable)
                        purchaseInfoAdapter.updateSelectedState(position);//更新选中状态
                    else {
                        Intent mIntent = new Intent(mThis,ReleasePurchaseInfoActivity.class);
                        // With these extras, ReleasePurchaseInfoActivity opens on an existing
                        // entry; the release button opens it with no extras.
                        mIntent.putExtra("userId", purchaseInfoAdapter.getList().get(position).getUser_id());
                        mIntent.putExtra("purchaseInfoId", purchaseInfoAdapter.getList().get(position).getId());
                        startActivity(mIntent);
                    }
                }
            }
        });
    }


    private void refreshData(){
        // Page 1 marks a refresh for loadSuccess and loadFailed. The null adapter makes
        // refreshPurchaseListData build a new one.
        curPage = 1;
        refreshNetworkData();//请求网络数据
        purchaseInfoAdapter = null;
    }

    @Override
    public void onRequestStart(NetworkConstants networkConstants) {
        switch (networkConstants){
            // List loads and deletes both show the dialog; onRequestSucccess cancels it after
            // either case.
            case CAIGOU_LIST:
            case DELETE_PURCHASE://删除我的采购
                showProgressDialog("");
                break;
        }
    }

    @Override
    public void onRequestSucccess(JSONObject response, NetworkConstants networkConstants) {
        switch (networkConstants){
            case CAIGOU_LIST://获取采购信息列表
                try {
                    // If the array is empty, get(0) throws and the catch skips the indicator and
                    // list update, though the dialog is still cancelled.
                    purchaseInfoLists = GsonUtils.parseJsonArrayWithGson(response.toString(), PurchaseInfo_ListModel.class);
                    int success = purchaseInfoLists.get(0).getSuccess();
                    if (success == 1){
                        loadSuccess();
                    } else {
                        // loadFailed runs before the decrement, so it still sees the attempted
                        // page and shows the load-more indicator for any page above 1.
                        loadFailed();
                        if (curPage > 1) curPage--;
                    }
                    // Runs on both outcomes, so a reply whose success flag is not 1 still shows
                    // any entries it carries.
                    refreshPurchaseListData(-1);
                }catch (Exception e){ e.printStackTrace(); }
                break;
            case DELETE_PURCHASE://删除我的采购
                int deleteSuccess = response.optInt("success");
                if (deleteSuccess == 1){
                    purchaseInfoId = "";
                    // Removes the selected entries from the adapter only; no list reload follows.
                    purchaseInfoAdapter.deleteSelectedItem();
                    CustomToast.showToast(getApplicationContext(), "删除信息成功！");
                }else{
                    CustomToast.showToast(getApplicationContext(), "删除信息失败！");
                }
                break;
        }
        cancelProgressDialog();
    }

    @Override
    public void onRequestFailed(NetworkConstants networkConstants) {
        // Indicator first, then page rollback, which applies only to list requests. The null list
        // makes the adapter show an empty result with fail type -1.
        loadFailed();
        if (networkConstants == NetworkConstants.CAIGOU_LIST && curPage > 1) curPage--;
        purchaseInfoLists = null;
        refreshPurchaseListData(-1);
        cancelProgressDialog();
    }

    @Override
    public void onNetworkError(NetworkConstants networkConstants) {
        // Only the network-error path shows a toast, and it shows the same text for list and
        // delete requests. The list handling below then runs for either.
        switch (networkConstants) {
            case CAIGOU_LIST:
            case DELETE_PURCHASE://删除我的采购
                CustomToast.showToast(getApplicationContext(), "获取信息失败");
                break;
        }
        loadFailed();
        if (networkConstants == NetworkConstants.CAIGOU_LIST && curPage > 1) curPage--;
        purchaseInfoLists = null;
        // Passes -4 as the adapter's fail type, where the other paths pass -1.
        refreshPurchaseListData(-4);
        cancelProgressDialog();
    }

    @Override
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_minePurchaseInfo_release://发布采购信息
                // The release screen is started from LoginCallback's listener, not directly;
                // LoginCallback decides when the listener runs.
                LoginCallback.getInstance().loginCallback(mThis, new LoginCallback.LoginCallbackListener() {
                    @Override
                    public void loginCallback() {
                        startActivity(new Intent(mThis,ReleasePurchaseInfoActivity.class));
                    }
                });
                
                break;
            case  R.id.imgbtn_left:
                    mThis.finish();
                break;
            case R.id.tv_right://编辑
                // There is nothing to edit until the first list reply has built an adapter.
                if(purchaseInfoAdapter == null) break;
                if(isEditable) {
                    isEditable = false;
                    purchaseInfoAdapter.cancelSeletedItem();
                    editTV.setText("编辑");
                }
                else {
                    isEditable = true;
                    editTV.setText("完成");
                }
                selectAllView.showEditView(isEditable);
                selectAllView.setLayoutSize(selectAllView);
                purchaseInfoAdapter.updateEditState(isEditable);
                break;
        }
    }

    /**
     * 列表数据展示
     */
    private void refreshPurchaseListData(int failedType){
        int totalCounts = 0;
        if (purchaseInfoLists != null ){
            tempPurchaseLists = purchaseInfoLists.get(0).getCaigou_arr();
            totalCounts = Integer.valueOf(purchaseInfoLists.get(0).getTotalCount());
        }else{
            tempPurchaseLists = new ArrayList<PurchaseInfoModel>();
        }
        // A new adapter replaces the list's contents. Otherwise the existing adapter receives the
        // new page and the total count.
        if (purchaseInfoAdapter == null) {
            purchaseInfoAdapter = new PurchaseInfoAdapter(mThis, tempPurchaseLists,true);
            purchaseInfoAdapter.setEmptyString("无结果");
            mListView.setAdapter(purchaseInfoAdapter);
            // Setting isEditable to true and then clicking edit toggles it back to false. That
            // cancels any selection, restores the 编辑 label and calls showEditView(false), so each
            // rebuilt list starts out of edit mode.
            isEditable = true;
            onClickView(editTV);
            selectAllView.resetSelectState();
        } else {
            purchaseInfoAdapter.setEmptyString("无结果");
            purchaseInfoAdapter.updateData(tempPurchaseLists,totalCounts);
            purchaseInfoAdapter.updateSelectedAllState(isSelectAll);
        }
        purchaseInfoAdapter.setFailtype(failedType);
    }

    /**
     * Chooses the refresh or load-more indicator by whether curPage is 1.
     */
    private void loadFailed(){
        if(curPage == 1) refreshLoadmoreLayout.refreshFailed();
        else refreshLoadmoreLayout.loadmoreFailed();
    }
    private void loadSuccess(){
        if(curPage == 1) refreshLoadmoreLayout.refreshSuccess();
        else refreshLoadmoreLayout.loadmoreSuccess();

    }

    /**
     * 全选
     * @param isSelectAll
     */
    @Override
    public void selectAllItem(boolean isSelectAll) {
        // Stored so refreshPurchaseListData can apply it again after later page loads.
        this.isSelectAll = isSelectAll;
        if(purchaseInfoAdapter != null) purchaseInfoAdapter.updateSelectedAllState(isSelectAll);
    }

    /**
     * 删除
     */
    @Override
    public void deleteSelectedItem() {
        if(purchaseInfoAdapter == null) return;
        List<PurchaseInfoModel> tmpLists = purchaseInfoAdapter.getSelectedLists();
        // Example: selected IDs 5 and 9 build "5,9,", and the substring trims the last comma to
        // give "5,9". The size check keeps substring away from an empty string.
        if(tmpLists != null && tmpLists.size() > 0) {
            purchaseInfoId = "";
            for(int i = 0; i < tmpLists.size(); i++) {
                purchaseInfoId += tmpLists.get(i).getId() + ",";
            }
            purchaseInfoId = purchaseInfoId.substring(0,purchaseInfoId.length() - 1);
            deletePurchaseInfo();
        } else {
            CustomToast.showToast(mContext, "请先选择要删除的内容！");
        }
    }

    /**
     * 取消选中状态
     */
    @Override
    public void cancelSelectedItem() {
        // Called by the select-all view; with no adapter yet, nothing is selected.
        if(purchaseInfoAdapter != null) purchaseInfoAdapter.cancelSeletedItem();
    }
}
