/*
 * Lists the merchant's product types with pull-to-refresh, load-more and an edit mode for
 * selecting, select-all and deleting rows. refreshNetworkData issues the product-type request; a
 * reply whose first element reports success 1 is copied into datas by refreshCategoryListData, and
 * the adapter shares that list by reference. The first build creates the adapter and forces edit
 * mode off; later builds only ask the adapter to redraw. Product types are passed to and from the
 * tag picker through static lists in MyConstants, which onDestroy nulls.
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
import com.welvatro.zczj.adapter.MineProductCategoryAdapter;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.volley.GsonUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.model.HotBrandAndHotProductTypeModel;
import com.welvatro.zczj.model.MerchantDataSourceModel;
import com.welvatro.zczj.model.ProductTypeDataSouorceModel;
import com.welvatro.zczj.model.TagsSelectModel;
import com.welvatro.zczj.view.CustomSelectAllView;
import com.welvatro.zczj.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/** 产品类型
 */
public class MineProductCategoryActivity extends BaseActivity implements CustomSelectAllView.SelectAllListener{

	MineProductCategoryActivity mThis=this;
	
	ImageButton backIB;	
	TextView titleTV;
	private TextView editTV;//编辑
	
	private ImageView addIV;//添加
	private XtomListView mListView = null;
	private RefreshLoadmoreLayout refreshLoadmoreLayout=null;
	
	/**
	 * Shared with the adapter by reference: refreshCategoryListData clears and refills this list
	 * in place, so each reply replaces the rows instead of appending to them.
	 */
	private List<TagsSelectModel> datas=null;
	private MineProductCategoryAdapter adapter;
	
	private List<MerchantDataSourceModel> merchantDataSourceLists=null;
	/**
	 * Last parsed reply, kept so that a failed request can still rebuild the list from it.
	 */
	private List<HotBrandAndHotProductTypeModel> productAndBrandLists=null;
	
	/**
	 * Only decides whether the layout is told about a refresh (0) or a load-more (above 0)
	 * outcome; it is not passed to the request.
	 */
	int page = 0;
	String page_size = "12";
	private boolean isEditable =false;
	private CustomSelectAllView selectAllView;
	
	@Override
	public void initView(Bundle savedInstanceState) {

		setContentView(R.layout.activity_mine_product_category);
		backIB=(ImageButton) findViewById(R.id.imgbtn_left);
		backIB.setVisibility(View.VISIBLE);
		backIB.setOnClickListener(this);
		titleTV=(TextView) findViewById(R.id.tv_title);
		titleTV.setText("产品类型");
		
		editTV=(TextView) findViewById(R.id.tv_right);
		editTV.setVisibility(View.VISIBLE);
		editTV.setText("编辑");
		editTV.setOnClickListener(this);
		
        addIV=(ImageView) findViewById(R.id.iv_mineProductCategory_add);
        addIV.setOnClickListener(this);
        
		mListView = (XtomListView) findViewById(R.id.xlv_mineProductCategory_list);
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.rll_mineProductCategory_refresh);
		selectAllView=(CustomSelectAllView) findViewById(R.id.csav_mineProductCategory_selectAll);
		selectAllView.setListener(this);
		
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        if (MyConstants.tagsAlreadySelectedModelLists != null && MyConstants.tagsAlreadySelectedModelLists.size() > 0) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the statics shared with the tag picker, so the next time this screen opens it
        // does not see this screen's lists.
        MyConstants.tagsAlreadySelectedModelLists = null;
        MyConstants.hotProductTypeLists=null;
        MyConstants.tagsSelectModelLists=null;
    }
    
	@Override
	public void initData() {
		
		// The adapter is built on the first reply, not here, so until then item clicks and the
		// edit button do nothing.
		datas=new ArrayList<>();
		
	}

	@Override
	public void refreshNetworkData() {
		
		NetworkRequest.requestMerchantListProductTypeData(mThis);
	}

	@Override
	public void setListener() {
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// A tap only toggles a row's selection in edit mode and once the adapter has rows.
				if(adapter!=null && datas!=null && datas.size()>0){
					if (isEditable) {
						adapter.updateSelectedState(position);
					}
				}
			}
		});
		
		refreshLoadmoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout layout) {

				// Load-more fetches the whole list again; page is only raised so that loadSuccess
				// and loadFailed report on the load-more side.
				++ page;
				refreshNetworkData();
			}

			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout layout) {

				refreshData();
			}
		});
	}
	
	private void refreshData() {

		page = 0;
		// Dropping the adapter makes refreshCategoryListData build a fresh one and reset edit mode.
		adapter = null;
		refreshNetworkData();
	}
	
	@Override
	public void onRequestStart(NetworkConstants networkConstants) {

		switch (networkConstants) {
		case MERCHANT_LIST:
		case MERCHANT_LIST_PRODUCT_TYPE:
			// The dialog is closed at the end of the success, failure and error handlers,
			// whichever request finished.
			showProgressDialog("");
			break;
		}
	}

	@Override
	public void onRequestSucccess(JSONObject response,
			NetworkConstants networkConstants) {
		switch (networkConstants) {
		case MERCHANT_LIST_PRODUCT_TYPE:
			productAndBrandLists = GsonUtils.parseJsonArrayWithGson(response.toString(), HotBrandAndHotProductTypeModel.class);
			// Expects at least one parsed element; the first one carries both the success flag and
			// the product-type array.
			if(1==productAndBrandLists.get(0).getSuccess()){
			
				refreshCategoryListData(-1);
				loadSuccess();
			}else{
				loadFailed();
			}
			break;
		}
		cancelProgressDialog();
	}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {

		switch (networkConstants) {
		case MERCHANT_LIST_PRODUCT_TYPE:
			loadFailed();
			CustomToast.showToast(getApplicationContext(), "获取信息失败");
			break;
		}
		// Runs on every failure, so the list is rebuilt from the last successful reply if there
		// was one, and an adapter is still created on a first-time failure; the adapter gets -1
		// here and -4 on network errors through setFailtype.
		refreshCategoryListData(-1);
		cancelProgressDialog();
	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {

		switch (networkConstants) {
		case MERCHANT_LIST_PRODUCT_TYPE:
			loadFailed();
			CustomToast.showToast(getApplicationContext(), "获取信息失败");
			break;
		}
		refreshCategoryListData(-4);
		cancelProgressDialog();
	}

	private void loadFailed() {
		// Example: after one load-more, page is 1 and a failure calls loadmoreFailed; after a
		// pull-to-refresh, page is 0 and refreshFailed is called.
		if (0 == page) {
			refreshLoadmoreLayout.refreshFailed();
		} else {
			refreshLoadmoreLayout.loadmoreFailed();
		}
	}

	private void loadSuccess() {
		if (0 == page) {
			refreshLoadmoreLayout.refreshSuccess();
		} else {
			refreshLoadmoreLayout.loadmoreSuccess();
		}
	}
	
	@Override
	public void onClickView(View v) {
		switch (v.getId()) {
		case R.id.iv_mineProductCategory_add:
            // Hands over a copy through a static: the picker clears that list when it closes.
            MyConstants.tagsSelectModelLists=new ArrayList<>(datas);

            Intent tagIntent = new Intent(mThis, TagsSelectActivity.class);
            // All extras are strings read by TagsSelectActivity: select_type and maxSelect are
            // both "1", plus the screen title.
            tagIntent.putExtra("select_type", "1");
            tagIntent.putExtra("maxSelect", "1");
            tagIntent.putExtra("title", "添加产品类型");
            startActivity(tagIntent);
			break;
		case R.id.imgbtn_left:
			mThis.finish();
			break;
		case R.id.tv_right:
			// No adapter means no list has loaded yet, so edit mode cannot be switched on before
			// the first reply.
			if(adapter==null) break;
			if(isEditable){
				isEditable=false;
				adapter.cancelSeletedItem();
				editTV.setText("编辑");
			}else{
				isEditable=true;
				editTV.setText("完成");
			}
			
			selectAllView.showEditView(isEditable);
			selectAllView.setLayoutSize(selectAllView);
			adapter.updateEditState(isEditable);
			break;
		}	
	}

	private void refreshCategoryListData(int failedType) {
		// Passed to updateData as the total; fixed at 100 whatever the reply holds.
		int totalCounts = 100;
		// 请求失败时可能还没有任何数据
		if (productAndBrandLists != null && !productAndBrandLists.isEmpty()) {
			MyConstants.hotProductTypeLists=productAndBrandLists.get(0).getRemen_leixing_arr();
			
			// datas is cleared only when the array is present, so a reply without it keeps the
			// previous rows.
			if (MyConstants.hotProductTypeLists!=null) {
				datas.clear();
				for (int i = 0; i < MyConstants.hotProductTypeLists.size(); i++) {
					ProductTypeDataSouorceModel.ProductTypeModel model=MyConstants.hotProductTypeLists.get(i);
					String content=model.getContent();
					// Each hot product type becomes an unselected tag that carries only its
					// content text.
					datas.add(new TagsSelectModel("0", content, "", false));
				}
			}
		}

		if (null == adapter) {
			adapter = new MineProductCategoryAdapter(getApplicationContext(),datas);
			adapter.setEmptyString("无结果");

			mListView.setAdapter(adapter);
			// Same pattern as on a page change: setting true and replaying the edit click turns
			// edit mode off, sets the button text to 编辑 and hides the select-all bar for the new
			// adapter.
			isEditable=true;
			onClickView(editTV);
			selectAllView.resetSelectState();
		} else {
			adapter.setEmptyString("无结果");
			// datas is the adapter's own list and already holds the new rows: nothing to append.
			adapter.updateData(new ArrayList<TagsSelectModel>(), totalCounts);
			// Reapplies the last select-all choice to the redrawn rows.
			adapter.updateSelectedAllState(isSelectAll);
		}
		adapter.setFailtype(failedType);
	}
	
	/**
	 * Last select-all choice from the bar, applied again after each rebuild in
	 * refreshCategoryListData.
	 */
	boolean isSelectAll;
	@Override
	public void selectAllItem(boolean isSelectAll) {
		this.isSelectAll=isSelectAll;
		// The select-all bar can fire before the first reply has built the adapter, hence the null
		// checks here and below.
		if(adapter!=null) adapter.updateSelectedAllState(isSelectAll);
	}

	@Override
	public void deleteSelectedItem() {
		if(adapter!=null) adapter.deleteSelectedItem();
	}

	@Override
	public void cancelSelectedItem() {
		if(adapter!=null) adapter.cancelSeletedItem();
	}
}
