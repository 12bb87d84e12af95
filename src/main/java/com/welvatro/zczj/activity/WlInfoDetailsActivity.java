/*
 * Shows one logistics entry picked on the list screen, taken from the static
 * MyConstants.bearingsWlInfoModel rather than from the intent, and clears that field in onDestroy.
 * initData fills the address, price, goods type and time labels, then passes the user id and
 * contact phone to CustomCommunicationView. The screen sends no requests, so the network callbacks
 * and refreshNetworkData are empty.
 */
package com.welvatro.zczj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.model.BearingsWlInfoModel;
import com.welvatro.zczj.utils.SharedPreferencesUtils;
import com.welvatro.zczj.utils.StringUtils;
import com.welvatro.zczj.view.CustomCommunicationView;

import org.json.JSONObject;

/**
 * 物流信息详情页
 */
public class WlInfoDetailsActivity extends BaseActivity {
	
	WlInfoDetailsActivity mThis=this;
	
    ImageButton backIB;//返回按钮
    TextView titleTV;//标题
    private CustomCommunicationView communicationView;
    private TextView startAddTV,targetAddTV;
    private TextView goodsTypeTV,priceTV,timeTV;
    BearingsWlInfoModel bearingsWlInfoModel=null;
    private String phoneStr="";
    String userId="";
    /**
     * title and photoPath keep their empty initial values; initData sets only userId and phoneStr
     * among the values sent to the communication view.
     */
    String title="";
    String photoPath="";
    private String startAddStr="",targetAddStr="",goodsTypeStr="",price="",time="";

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wl_info_details);
		backIB = (ImageButton) findViewById(R.id.imgbtn_left);
        backIB.setVisibility(View.VISIBLE);
		backIB.setOnClickListener(this);
		titleTV = (TextView) findViewById(R.id.tv_title);
        titleTV.setText("物流详情");
        communicationView=(CustomCommunicationView)findViewById(R.id.ccb_wlShop_details_communication);
        startAddTV=(TextView)findViewById(R.id.tv_bearings_wl_start_city);
        targetAddTV=(TextView)findViewById(R.id.tv_bearings_wl_target_city);
        goodsTypeTV=(TextView)findViewById(R.id.tv_bearingsInfoDetails_goodsType);
        priceTV=(TextView)findViewById(R.id.tv_bearingsInfoDetails_price);
        timeTV=(TextView)findViewById(R.id.tv_bearingsInfoDetails_time);
	

	}

	@Override
	public void initData() {
		// The user id comes from shared preferences, while the phone number comes from the
		// selected entry.
		userId=SharedPreferencesUtils.get(getApplication(), MyConstants.SP_USERID);
		// The list screen must have set this field before starting the activity; a null here fails
		// on the next line.
		bearingsWlInfoModel=MyConstants.bearingsWlInfoModel;
		phoneStr=bearingsWlInfoModel.getLianxi_phone();
		startAddStr=bearingsWlInfoModel.getQishidi();
		targetAddStr=bearingsWlInfoModel.getMudidi();
		price=bearingsWlInfoModel.getJiage();
		// A value StringUtils accepts as a price gets the 元/吨 unit; any other text is shown
		// unchanged.
		if(StringUtils.isPriceFormat(price)){
			priceTV.setText(price+"元/吨");
		}else{
			priceTV.setText(price);
		}
		
		time=bearingsWlInfoModel.getYongshi();
		goodsTypeStr=bearingsWlInfoModel.getType();
		// Codes 1 to 3 become the names the list filter uses; any other code is shown as it
		// arrives.
		if(goodsTypeStr.equals("1")){
			goodsTypeStr="整托";
		}else if(goodsTypeStr.equals("2")){
			goodsTypeStr="散货";
		}else if(goodsTypeStr.equals("3")){
			goodsTypeStr="整车";
		}
		startAddTV.setText(startAddStr);
		targetAddTV.setText(targetAddStr);
		goodsTypeTV.setText(goodsTypeStr);
		// The time is shown with a 天 suffix, so "3" reads 3天.
		timeTV.setText(time+"天");
		setCommunicationData();
	
	}
	
	private void setCommunicationData() {
		communicationView.setData(userId, title, photoPath, phoneStr);		
	}

	@Override
	public void refreshNetworkData() {
		
		
	}

	@Override
	public void setListener() {
		
		
	}

	@Override
	public void onRequestStart(NetworkConstants requestCode) {
		
		
	}

	@Override
	public void onRequestSucccess(JSONObject response,
			NetworkConstants requestCode) {
		
		
	}

	@Override
	public void onRequestFailed(NetworkConstants requestCode) {
		
		
	}

	@Override
	public void onNetworkError(NetworkConstants requestCode) {
		
		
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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is cleared after super.onDestroy so a later details screen cannot show an old
		// entry; the list sets it again on each tap.
		MyConstants.bearingsWlInfoModel=null;
	}

}
