/*
 * Shows a paged logistics list filtered by start and target address, travel time, price order and
 * goods type. The filters live in the string fields qishidi, mudidi, yongshi, jiage and goodsType,
 * and the page in curPage. Each filter change or pull-to-refresh resets curPage to 1 and calls
 * refreshNetworkData, which sends all of them in one request. The request callbacks end the
 * refresh or load-more state through loadSuccess or loadFailed, then rebuild the list through
 * refreshWlInfoListData. Tapping a row stores its model in MyConstants.bearingsWlInfoModel before
 * the details screen starts, and that screen reads it from there.
 */
package com.welvatro.zczj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.zczj.R;
import com.welvatro.zczj.adapter.BearingsWlAdapter;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.FilterBarChangeState;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.volley.GsonUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.model.BearingsWlInfoModel;
import com.welvatro.zczj.model.CustomTextModel;
import com.welvatro.zczj.model.FilterBarChangeStateModel;
import com.welvatro.zczj.model.WlInfoDataSourceModel;
import com.welvatro.zczj.utils.SetListViewHeightUtils;
import com.welvatro.zczj.view.CustomAdSearchView;
import com.welvatro.zczj.view.CustomTextPopupWindow;
import com.welvatro.zczj.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 物流信息列表
 */
public class WlInfoActivity extends BaseActivity implements CustomTextPopupWindow.CustomTextPopupWindowListener, CustomAdSearchView.CustomAdSearchListener{

WlInfoActivity mThis=this;
	
	ImageButton backIB;//返回按钮
    TextView titleTV;
	
	//搜索条布局
	private CustomAdSearchView customAdSearchView;
    private LinearLayout filterPartLL;
    private LinearLayout timeLL,priceLL,goodsTypeLL;
    /**
     * The value is also handed to CustomTextPopupWindow and comes back as the first argument of
     * customTextPopupWindow, which uses it to choose the filter to update.
     */
    private int flag=0;// 1：用时  2：价格 3：货物类型
    private TextView timeTV,priceTV,goodsTypeTV;
    private List<CustomTextModel>timeLists,priceLists,goodsTypeLists;
    
    /**
     * Holds the last parsed response, of which only element 0 is read, for its rows and total
     * count; null means no usable response, and refreshWlInfoListData then shows an empty list.
     */
    private List<WlInfoDataSourceModel> dataSourceLists=null;
    private List<BearingsWlInfoModel>wlInfoLists=null;
    /**
     * While null, the next refreshWlInfoListData builds a new adapter and sets it on the list view
     * instead of calling updateData.
     */
    private BearingsWlAdapter wlInfoAdapter=null;
    private ImageView releaseIV=null;
    
    private String startAd="",targetAd="";
    /**
     * Page index starting at 1; load-more raises it before the request and loadFailed lowers it
     * again when that page fails.
     */
    private int curPage=1;
    String page_size="12";
    /**
     * Request filter values: an empty address or goods type means no restriction, and "0" for
     * jiage and yongshi is the default choice, as set in customTextPopupWindow.
     */
    String qishidi="";
    String mudidi="";
    String jiage="0";
    String yongshi="0";
    String goodsType="";
    
	// 刷新和加载更多布局
    private RefreshLoadmoreLayout refreshLoadmoreLayout;
	// 物流信息列表
	private XtomListView wlInfoListView;

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wl_info);
		backIB = (ImageButton) findViewById(R.id.imgbtn_left);
        backIB.setVisibility(View.VISIBLE);
		backIB.setOnClickListener(this);
		titleTV = (TextView) findViewById(R.id.tv_title);
        titleTV.setText("物流信息");
        
        customAdSearchView=(CustomAdSearchView)findViewById(R.id.ll_wlInfo_customSearchView);
        customAdSearchView.setListener(mThis);

        
        filterPartLL=(LinearLayout)findViewById(R.id.ll_wlInfo_filterPart);
        timeLL=(LinearLayout)findViewById(R.id.ll_wlInfo_time);
        timeLL.setOnClickListener(this);
        priceLL=(LinearLayout)findViewById(R.id.ll_wlInfo_price);
        priceLL.setOnClickListener(this);
        goodsTypeLL=(LinearLayout)findViewById(R.id.ll_wlInfo_goodsType);
        goodsTypeLL.setOnClickListener(this);
        timeTV=(TextView)findViewById(R.id.tv_wlInfo_time);
        priceTV=(TextView)findViewById(R.id.tv_wlInfo_price);
        goodsTypeTV=(TextView)findViewById(R.id.tv_wlInfo_goodsType);
        
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.rll_wlInfo_list_refresh);
        wlInfoListView = (XtomListView) findViewById(R.id.xlv_wlInfo_list);
        releaseIV=(ImageView)findViewById(R.id.iv_wlInfo_release);
 		releaseIV.setOnClickListener(this);

    }

	@Override
	public void initData() {
		Intent mIntent=getIntent();
		startAd=mIntent.getStringExtra("startAd");
		targetAd=mIntent.getStringExtra("targetAd");
		customAdSearchView.setAdress(startAd, targetAd);
		// The picker placeholder and 不限 both mean no filter; any other address loses its last
		// character before it is sent, so a three-character value goes out as its first two
		// characters.
		qishidi = startAd.equals("选择始发地址") || startAd.equals("不限") ? "" : startAd.substring(0, startAd.length() - 1);
		mudidi = targetAd.equals("选择目的地址") || targetAd.equals("不限") ? "" : targetAd.substring(0, targetAd.length() - 1);
		// The filter popups read these lists, so they must exist before any click on the filter
		// bar.
		initFilterData();
		
	}
	
	/**
	 * The texts here must match the strings customTextPopupWindow compares against, or a choice
	 * changes the label but not the request value.
	 */
	private void initFilterData(){
		timeLists=new ArrayList<CustomTextModel>();
		timeLists.add(new CustomTextModel(0, "任意"));
		timeLists.add(new CustomTextModel(0, "1-2天"));
		timeLists.add(new CustomTextModel(0, "2-3天"));
		timeLists.add(new CustomTextModel(0, "3-4天"));
		timeLists.add(new CustomTextModel(0, "4-5天"));
		timeLists.add(new CustomTextModel(0, "5天以上"));
		
		priceLists=new ArrayList<CustomTextModel>();
		priceLists.add(new CustomTextModel(0, "默认"));
		priceLists.add(new CustomTextModel(0, "由高到低"));
		priceLists.add(new CustomTextModel(0, "由低到高"));
		
		goodsTypeLists=new ArrayList<CustomTextModel>();
		goodsTypeLists.add(new CustomTextModel(0, "全部"));
		goodsTypeLists.add(new CustomTextModel(0, "整托"));
		goodsTypeLists.add(new CustomTextModel(0, "散货"));
		goodsTypeLists.add(new CustomTextModel(0, "整车"));
	}
	

	@Override
	public void refreshNetworkData() {
		// Sends every current filter with the current page; the answer arrives in
		// onRequestSucccess, onRequestFailed or onNetworkError.
		NetworkRequest.requestWLInfoListData(mThis, "", curPage, page_size, qishidi, mudidi, jiage,yongshi,goodsType);
		
	}
	
	@Override
	public void setListener() {
		wlInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// Rows come from the adapter, so a click is ignored while its list is null or
				// empty; pos indexes straight into that list.
				List<BearingsWlInfoModel> tmpLists=wlInfoAdapter.getList();
				if(tmpLists==null||tmpLists.size()<=0){
					return;
				}else{
                   // The details screen takes its entry from this static field, not from the
                   // intent, and clears the field in its onDestroy.
                   MyConstants.bearingsWlInfoModel=tmpLists.get(pos);
                   Intent mIntent=new Intent(mThis,WlInfoDetailsActivity.class);
                   startActivity(mIntent);
				}
			}
			
		});
		refreshLoadmoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout container) {
				refreshData();
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout container) {
				// The page rises first; loadFailed steps it back if this page fails.
				curPage++;
				refreshNetworkData();
			}
		});
		
	}
	
	 /**
	  * Restarts paging at page 1 for pull-to-refresh and every filter change; dropping the adapter
	  * makes refreshWlInfoListData set a new one on the list view instead of updating the old one.
	  */
	 private void refreshData() {
         curPage=1;
	     refreshNetworkData();	
	     //刷新操作，一定记得置空
	     wlInfoAdapter=null;
	    }
	 
	 /**
	  * If dataSourceLists is still null, an empty list is shown with the "无结果" text. A failure drops the last parsed response first, so its rows
	  * are not added again.
	  */
	 private void refreshWlInfoListData(int failedType) {
			// Stays 0 without a parsed response, and that 0 is what updateData gets with the empty
			// list.
			int totalCounts=0;
			if (dataSourceLists != null) {
			wlInfoLists = dataSourceLists.get(0).getBlog_arr();
			  // The count goes through Integer.valueOf, so a non-numeric value throws
			  // NumberFormatException, which onRequestSucccess catches.
			  totalCounts=Integer.valueOf(dataSourceLists.get(0).getTotalCount());
			}
			else {
			wlInfoLists = new ArrayList<BearingsWlInfoModel>();
			}
			if (wlInfoAdapter == null) {
				// A new adapter gets only the rows; the total count reaches the adapter only
				// through updateData on later calls.
				wlInfoAdapter = new BearingsWlAdapter(getApplicationContext(), wlInfoLists);
				wlInfoAdapter.setEmptyString("无结果");
				wlInfoListView.setAdapter(wlInfoAdapter);
			} else {
				wlInfoAdapter.setEmptyString("无结果");
				wlInfoAdapter.updateData(wlInfoLists,totalCounts);
			}
			// -1 follows a server reply or a failed request and -4 a network error; the value is
			// stored on the adapter.
			wlInfoAdapter.setFailtype(failedType);
			SetListViewHeightUtils.setListViewHeightBaseOnChildren(wlInfoListView);
		}

	@Override
	public void onRequestStart(NetworkConstants requestCode) {
		switch (requestCode) {
		case BEARINGS_WL_INFO_LIST:
			// Only the list request opens the dialog; each of the three result callbacks closes
			// it.
			showProgressDialog("");
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onRequestSucccess(JSONObject response,
			NetworkConstants requestCode) {
		switch (requestCode) {
		case BEARINGS_WL_INFO_LIST:
			try {
				// An exception from parsing, or from get(0) on an empty array, is caught and
				// printed, which skips both the state update and the list rebuild; the dialog is
				// still closed after the switch.
				dataSourceLists = GsonUtils.parseJsonArrayWithGson(
						response.toString(), WlInfoDataSourceModel.class);
				// The refresh or load-more state finishes as a success only when success is 1, else
				// as a failure. The list is rebuilt either way.
				if (dataSourceLists.get(0).getSuccess() == 1) {
					loadSuccess();
				} else {
					loadFailed();
				}
				refreshWlInfoListData(-1);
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
	public void onRequestFailed(NetworkConstants requestCode) {
		// loadFailed runs first because it reads curPage to choose between refresh and load-more
		// failure.
		loadFailed();
		dataSourceLists = null;
		refreshWlInfoListData(-1);
		cancelProgressDialog();
		
	}
	/**
	 * 加载失败处理; a failed load-more asks for the same page again next time.
	 */
	private void loadFailed() {
		// Page 1 means a refresh or filter change, any higher page a load-more; a failed page 3,
		// for example, leaves curPage at 2.
		if (curPage == 1) {
			refreshLoadmoreLayout.refreshFailed();
		} else {
			refreshLoadmoreLayout.loadmoreFailed();
			curPage--;
		}
	}

	/**
	 * 加载成功处理
	 */
	private void loadSuccess() {
		// Same page test as loadFailed, but curPage is left unchanged.
		if (curPage == 1) {
			refreshLoadmoreLayout.refreshSuccess();
		} else {
			refreshLoadmoreLayout.loadmoreSuccess();
		}
	}

	@Override
	public void onNetworkError(NetworkConstants requestCode) {
		switch (requestCode) {
		case BEARINGS_WL_INFO_LIST:
			// Only the list request shows a toast, but the failure handling below runs for every
			// request code.
			CustomToast.showToast(getApplicationContext(), "获取信息失败");
			break;
        default:
        	break;
		}
        loadFailed();
        dataSourceLists = null;
	    // Marks a network error with -4, where the other callbacks pass -1.
	    refreshWlInfoListData(-4);
		
		cancelProgressDialog();
	}

	@Override
	public void onClickView(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_left:
			mThis.finish();
			break;
		case R.id.ll_wlInfo_time:
			flag=1;
			// Highlights the tapped filter's label and returns the other two to the normal color.
			updateShowFlagState(1, 0, 0);
			CustomTextPopupWindow timePW=new CustomTextPopupWindow();
			timePW.showPopupWindow(mThis,filterPartLL,this,timeLists,0,1,flag);
			break;
		case R.id.ll_wlInfo_price:
			flag=2;
			updateShowFlagState(0, 1, 0);
			CustomTextPopupWindow pricePW=new CustomTextPopupWindow();
			pricePW.showPopupWindow(mThis,filterPartLL,this,priceLists,0,1,flag);
			break;
		case R.id.ll_wlInfo_goodsType:
			flag=3;
			updateShowFlagState(0, 0, 1);
			CustomTextPopupWindow goodsTypePW=new CustomTextPopupWindow();
			goodsTypePW.showPopupWindow(mThis,filterPartLL,this,goodsTypeLists,0,1,flag);
			break;
		case R.id.iv_wlInfo_release:
			Intent releaseIntent=new Intent(mThis,ReleaseWlInfoActivity.class);
			startActivity(releaseIntent);
			break;
		default:
			break;
		}
		
	}
	@Override
	public void customTextPopupWindow(int flag, String content) {
		switch (flag) {
		case 1:
			timeTV.setText(content);
			if(content.equals("任意")){
				yongshi="0";
				timeTV.setText("用时");
			}else if(content.equals("1-2天")){
				yongshi="1";
			}else if(content.equals("2-3天")){
				yongshi="2";
			}else if(content.equals("3-4天")){
				yongshi="3";
			}else if(content.equals("4-5天")){
				yongshi="4";
			}else if(content.equals("5天以上")){
				yongshi="5";
			}
			break;
		case 2:
			priceTV.setText(content);
			if(content.equals("默认")){
				jiage="0";
				priceTV.setText("价格");
			}else if(content.equals("由高到低")){
				jiage="1";
			}else if(content.equals("由低到高")){
				jiage="2";
			}
			break;
		case 3:
			goodsTypeTV.setText(content);
			if(content.equals("全部")){
				goodsType="";
				goodsTypeTV.setText("货物类型");
			}else if(content.equals("整托")){
				goodsType="1";
			}else if(content.equals("散货")){
				goodsType="2";
			}else if(content.equals("整车")){
				goodsType="3";
			}
			break;
		default:
			break;
		}
		refreshData();
		
	}
	/**
	 * 更新显示标志状态，以改变字体颜色
	 * 
	 * @param timeFlag：用时标志位
	 * @param priceFlag：价格标志位
	 * @param goodsTypeFlag：货物类型标志位
	 */
	public void updateShowFlagState(int timeFlag, int priceFlag,
			int goodsTypeFlag) {
		// Builds one entry per label with its flag, the normal color black_text and the active
		// color blue, then passes all three to FilterBarChangeState in one call.
		int tmpColor = R.color.black_text;
		int tmpCurrentColor = R.color.blue;
		List<FilterBarChangeStateModel> tempSubjectLists = new ArrayList<FilterBarChangeStateModel>();
		tempSubjectLists.add(new FilterBarChangeStateModel(timeTV, timeFlag,
				tmpColor, tmpCurrentColor));
		tempSubjectLists.add(new FilterBarChangeStateModel(priceTV,
				priceFlag, tmpColor, tmpCurrentColor));
		tempSubjectLists.add(new FilterBarChangeStateModel(goodsTypeTV, goodsTypeFlag,
				tmpColor, tmpCurrentColor));
		FilterBarChangeState.changeFilterBarState(tempSubjectLists);
	}

	@Override
	public void customAdSearchListener(String startAd, String targetAd) {
		if (!startAd.equals("选择始发地址")&&!startAd.equals("不限")) {
			qishidi=startAd.substring(0, startAd.length()-1);
		}else{
			qishidi="";
		}
		if (!targetAd.equals("选择目的地址")&&!targetAd.equals("不限")) {
			mudidi=targetAd.substring(0, targetAd.length()-1);
		}else{
			mudidi="";
		}
		refreshData();
		
	}

}
