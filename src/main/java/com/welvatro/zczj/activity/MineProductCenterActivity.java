/*
 * Shows the signed-in user's products in a paged grid with pull-to-refresh and load-more, plus an
 * edit mode for selecting and deleting items. Requests go out through NetworkRequest with this
 * activity as the callback. Replies land in onRequestSucccess, onRequestFailed or onNetworkError,
 * which first set the refresh or load-more indicator by curPage and then call
 * refreshProductListData. A null gridAdapter is the shared signal that the next list reply should
 * build a new adapter and leave edit mode; refreshData and onResume clear it after sending the
 * request. Deleting joins the adapter's selected IDs into productInfoId, and a successful reply
 * removes those items from the adapter without reloading.
 */
package com.welvatro.zczj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.zczj.R;
import com.welvatro.zczj.adapter.ProductCenterGridAdapter;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.volley.GsonUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.model.ProductCenterModel;
import com.welvatro.zczj.model.ProductCenter_ListModel;
import com.welvatro.zczj.utils.NetworkRefreshRequestFailedUtils;
import com.welvatro.zczj.utils.SharedPreferencesUtils;
import com.welvatro.zczj.view.CustomSelectAllView;
import com.welvatro.zczj.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 产品中心（产品信息列表）
 */
public class MineProductCenterActivity extends BaseActivity implements CustomSelectAllView.SelectAllListener{
    /**
     * Passed to NetworkRequest as the callback target and used as the Intent context.
     */
    private MineProductCenterActivity mThis = this;
    private ProductCenterGridAdapter gridAdapter = null;
    private GridView gridGV = null;
    private RefreshLoadmoreLayout refreshLayout = null;
    /**
     * Parsed list reply. Only element 0 is read, for its success flag, product array and total
     * count. The failure paths set it to null so refreshProductListData shows an empty list.
     */
    private ArrayList<ProductCenter_ListModel> mLists = null;
    private List<ProductCenterModel> tempProductLists = null;
    int flag=1;
    /**
     * Pages are counted from 1 on refresh. loadSuccess and loadFailed treat a curPage of 1 as a
     * pull-to-refresh and any other value as a load-more.
     */
    private int curPage = 1;
    String  shop_address="";//参数 商家地址
    private String hotBrandStr = "";//热门品牌
    private String productTypeStr = "";//产品分类
    private String pageSize = "12"; //参数 每页显示数量
    private String inputModel = ""; //参数 搜索类型
    private String address = ""; //参数 当前所在地址，城市
    /**
     * zong_pai and jia_pai are sent unchanged with every list request; nothing in this class
     * changes them.
     */
    private String zong_pai = "1";
    private String jia_pai = "0";
    /**
     * Reread from shared preferences on each list request and reused by the delete request, so a
     * delete carries the ID from the latest list load.
     */
    private String user_id = "";
    /**
     * Comma-joined IDs built by deleteSelectedItem; cleared after a successful delete.
     */
    private String productInfoId = "";//待删除的产品信息ID
    /**
     * While true, grid taps toggle selection instead of opening the product.
     */
    private boolean isEditable = false; //是否可编辑状态
    //
    private TextView titleTV; //标题
    private ImageButton backIB; //返回
    private TextView editTV; //编辑完成
    private ImageView releaseIV; //发布产品
    private CustomSelectAllView selectAllView; //全选，删除


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_product_center);
        backIB = (ImageButton) findViewById(R.id.imgbtn_left);
        backIB.setVisibility(View.VISIBLE);
        backIB.setOnClickListener(this);
        //标题
        titleTV = (TextView) findViewById(R.id.tv_title);
        titleTV.setText("产品中心");
        //
        editTV = (TextView) findViewById(R.id.tv_right);
        editTV.setVisibility(View.VISIBLE);
        editTV.setText("编辑");
        editTV.setOnClickListener(this);
        //全选，删除
        selectAllView = (CustomSelectAllView) findViewById(R.id.csav_mineProductCenter_selectAll);
        selectAllView.setListener(this);
        //列表
        gridGV = (GridView) findViewById(R.id.gv_mineProductCenter_grid);
        //刷新
        refreshLayout = (RefreshLoadmoreLayout) findViewById(R.id.rll_mineProductCenter_grid_refresh);
        //发布产品
        releaseIV = (ImageView) findViewById(R.id.iv_mineProductCenter_release);
        releaseIV.setOnClickListener(this);
    }

    /**
     * Last value reported by the select-all control. It is reapplied after each page update so
     * newly loaded items follow it.
     */
    boolean isSelectAll ;
    @Override
    protected void onResume() {
        super.onResume();
        // A release sets this flag. The list is then reloaded from page 1, and the adapter is
        // dropped so the next list response builds a fresh one. The flag is cleared last because
        // refreshNetworkData sends nothing while it is set.
        if(MyConstants.isReleaseNewInfo) {
            curPage = 1;
            requestListData();
            gridAdapter =null;
            MyConstants.isReleaseNewInfo = false;
        }

    }

    @Override
    public void initData() {
        // Cleared at start so a leftover true value does not block the first request in
        // refreshNetworkData.
        MyConstants.isReleaseNewInfo = false;//发布标志
    }

    @Override
    public void refreshNetworkData() {
        if(!MyConstants.isReleaseNewInfo){
            requestListData();//请求网络数据
        }
    }

    private void requestListData(){
        // Read again on each call so the request uses the currently stored user ID.
        user_id = SharedPreferencesUtils.get(getApplication(), MyConstants.SP_USERID);
        NetworkRequest.requestProductCenterListData(mThis,curPage,pageSize,
                inputModel,shop_address,zong_pai,jia_pai,hotBrandStr,productTypeStr,user_id );
    }

    @Override
    public void setListener() {
        //产品
        gridGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                intentToDetails(position);
            }

        });
        refreshLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(
                    XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
                refreshData();
            }

            @Override
            public void onStartLoadmore(
                    XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
                // The page is advanced before the request, and the failure paths step it back so
                // the same page is asked for next time. Example: loading page 2 fails, curPage
                // returns to 1, and the next load-more requests page 2 again.
                curPage++;
                refreshNetworkData();
            }
        });
    }

    /**
     * 信息跳转
     *
     * @param position
     */
    private void intentToDetails(int position) {
        // Ignores taps before any response or on an empty result; the clicked item is read from
        // the adapter's own list.
        if(gridAdapter != null && !gridAdapter.isEmpty()) {
            if(isEditable)
                gridAdapter.updateSelectedState(position);//更新选中状态
            else {
                Intent mIntent = new Intent(mThis,ReleaseProductActivity.class);
                // With these extras, ReleaseProductActivity opens on an existing product; the
                // release button opens it with no extras.
                mIntent.putExtra("userId", gridAdapter.getLists().get(position).getU_id());
                mIntent.putExtra("productInfoId", gridAdapter.getLists().get(position).getId());
                startActivity(mIntent);
            }

        }
    }


    private void refreshData(){
        // Page 1 marks this as a refresh. The null adapter makes refreshProductListData rebuild the
        // grid instead of appending to it.
        curPage = 1;
        refreshNetworkData();//请求网络数据
        gridAdapter = null;
    }


    @Override
    public void onRequestStart(NetworkConstants networkConstants) {
        // List loads and deletes both show the dialog; onRequestSucccess cancels it after either
        // case.
        switch (networkConstants){
            case PRODUCT_LIST:
            case DELETE_PRODUCT://删除我的产品
                showProgressDialog("");
                break;
        }
    }

    @Override
    public void onRequestSucccess(JSONObject response, NetworkConstants networkConstants) {
        switch (networkConstants){
            case PRODUCT_LIST://获取产品信息列表
                try {
                    // If the array is empty, get(0) throws and the catch skips both the indicator
                    // and the grid update. The dialog is still cancelled after the switch.
                    mLists = GsonUtils.parseJsonArrayWithGson(response.toString(), ProductCenter_ListModel.class);
                    int success = mLists.get(0).getSuccess();
                    if (success == 1){
                        loadSuccess();
                    } else {
                        // loadFailed runs before the decrement, so it still sees the page that was
                        // attempted and picks the load-more indicator for any page above 1.
                        loadFailed();
                        if (curPage > 1) curPage--;
                    }
                    // Runs on both outcomes, so a reply whose success flag is not 1 still shows
                    // whatever product array it carries.
                    refreshProductListData(-1);
                }catch (Exception e){ e.printStackTrace(); }
                break;
            case DELETE_PRODUCT://删除我的产品
                int deleteSuccess = response.optInt("success");
                if (deleteSuccess == 1){
                    productInfoId = "";
                    // Removes the selected items from the adapter only; no list reload is sent.
                    gridAdapter.deleteSelectedItem();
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
        // Same order as the success path: indicator first, then page rollback, which applies only
        // to list requests. The null list makes the grid show an empty result.
        loadFailed();
        if (networkConstants == NetworkConstants.PRODUCT_LIST && curPage > 1) curPage--;
        mLists = null;
        refreshProductListData(-1);
        cancelProgressDialog();
    }

    @Override
    public void onNetworkError(NetworkConstants networkConstants) {
        loadFailed();
        if (networkConstants == NetworkConstants.PRODUCT_LIST && curPage > 1) curPage--;
        mLists = null;
        // Passes -4 as the adapter's fail type, where the other paths pass -1.
        refreshProductListData(-4);
        cancelProgressDialog();
    }

    private void loadFailed(){
        if(curPage == 1) refreshLayout.refreshFailed();
        else refreshLayout.loadmoreFailed();
        NetworkRefreshRequestFailedUtils.dismissRefreshLoadmoreLayout();//处理刷新或加载失败
    }
    private void loadSuccess(){
        if(curPage == 1) refreshLayout.refreshSuccess();
        else refreshLayout.loadmoreSuccess();
        NetworkRefreshRequestFailedUtils.dismissRefreshLoadmoreLayout();//处理刷新或加载成功

    }

    @Override
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_mineProductCenter_release://发布产品
                startActivity(new Intent(mThis,ReleaseProductActivity.class));
                break;
            case  R.id.imgbtn_left:
                mThis.finish();
                break;
            case R.id.tv_right://编辑
                // There is nothing to edit until the first list reply has built an adapter.
                if(gridAdapter == null) break;
                if(isEditable) {
                    isEditable = false;
                    gridAdapter.cancelSeletedItem();
                    editTV.setText("编辑");
                }
                else {
                    isEditable = true;
                    editTV.setText("完成");
                }
                selectAllView.showEditView(isEditable);
                selectAllView.setLayoutSize(selectAllView);
                gridAdapter.updateEditState(isEditable);
                break;
        }
    }

    /**
     * 列表数据展示
     */
    private void refreshProductListData(int failedType){
        int totalCounts = 0;
        if (mLists != null ){
            tempProductLists = mLists.get(0).getProduct_arr();
            totalCounts = Integer.valueOf(mLists.get(0).getTotalCount());
        }else{
            tempProductLists = new ArrayList<ProductCenterModel>();
        }
        // A new adapter replaces the grid's contents. Otherwise the existing adapter receives the
        // new page and the total count.
        if (gridAdapter == null) {
            gridAdapter = new ProductCenterGridAdapter(this, tempProductLists,true);
            gridAdapter.setEmptyString("无结果");
            gridGV.setAdapter(gridAdapter);
            // Setting isEditable to true and then clicking edit toggles it back to false. That
            // cancels any selection, restores the 编辑 label and calls showEditView(false), so every
            // rebuilt grid starts out of edit mode.
            isEditable = true;
            onClickView(editTV);
            selectAllView.resetSelectState();
        } else {
            gridAdapter.setEmptyString("无结果");
            gridAdapter.updateData(tempProductLists,totalCounts);
            gridAdapter.updateSelectedAllState(isSelectAll);
        }
        gridAdapter.setFailtype(failedType);
    }

    /**
     * 全选
     * @param isSelectAll
     */
    @Override
    public void selectAllItem(boolean isSelectAll) {
        // Stored so refreshProductListData can apply it again after later page loads.
        this.isSelectAll = isSelectAll;
        if(gridAdapter != null) gridAdapter.updateSelectedAllState(isSelectAll);
    }

    /**
     * 删除
     */
    @Override
    public void deleteSelectedItem() {
        if(gridAdapter == null) return;
        List<ProductCenterModel> tmpLists = gridAdapter.getSelectedLists();
        // Example: selected IDs 3 and 7 build "3,7,", and the substring drops the final comma to
        // give "3,7". The size check keeps substring from running on an empty string.
        if(tmpLists != null && tmpLists.size() > 0) {
            productInfoId = "";
            for(int i = 0; i < tmpLists.size(); i++) {
                productInfoId += tmpLists.get(i).getId() + ",";
            }
            productInfoId = productInfoId.substring(0,productInfoId.length() - 1);
            deleteProductInfo();
        } else {
            CustomToast.showToast(mContext, "请先选择要删除的内容！");
        }
    }

    /**
     * 删除产品信息
     */
    private void deleteProductInfo() {
        // Sends the user_id saved by the last list request.
        NetworkRequest.requestDeleteProductInfoData(mThis, productInfoId, user_id);
    }

    /**
     * 取消选中状态
     */
    @Override
    public void cancelSelectedItem() {
        // Called by the select-all view; with no adapter yet, nothing is selected.
        if(gridAdapter != null) gridAdapter.cancelSeletedItem();
    }

}
