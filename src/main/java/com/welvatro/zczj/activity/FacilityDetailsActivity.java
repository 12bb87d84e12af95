/*
 * Shows one piece of equipment with a two-column picture grid, a share entry, an ad banner, text
 * fields and a contact view. initData fills the grid, the contact view and the ad view in turn,
 * all from values set in this class rather than from a request, and the network callbacks have no
 * cases. The grid, its adapter and its height calculation share one column count. Share results
 * come back through onActivityResult, which hands them to the share library.
 */
package com.welvatro.zczj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.adapter.ImageShowAdapter;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.integration.pulltorefresh_and_ad.AdImage;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.utils.SetListViewHeightUtils;
import com.welvatro.zczj.utils.UMShareUtils;
import com.welvatro.zczj.view.CustomAdtView;
import com.welvatro.zczj.view.CustomCommunicationView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FacilityDetailsActivity extends BaseActivity {
	//标题
		private ImageButton backIB;
		private TextView titleTV;
		
		FacilityDetailsActivity mThis=this;
		
		//控件
		private GridView productImageGV;
		private LinearLayout shareLL;
		private CustomAdtView customAdtView;
		private TextView facilityTitleTV,priceTV,brandTV,useTV,oldNewDegreeTV,productDescTV;
		private CustomCommunicationView customCommunicationView;
		
		//产品图片
		private ImageShowAdapter productImageAdapter=null;
		private List<String> productImageLists=null;
		/**
		 * Used by setNumColumns, the adapter and the height helper, so one change keeps all three
		 * in step; four pictures at 2 columns give two rows.
		 */
		private int productImageNumColumns=2;
		
		//广告列表
		private ArrayList<AdImage> adImgLists=new ArrayList<AdImage>();
		/**
		 * These three stay empty strings and are sent to the contact view together with the phone
		 * number.
		 */
		String userId = "";
		String title = "";
		String photoPath = "";
		private String phoneStr;
	@Override
	public void initView(Bundle savedInstanceState) {
		
		setContentView(R.layout.activity_facility_details);
		
		backIB=(ImageButton)findViewById(R.id.imgbtn_left);
		backIB.setVisibility(View.VISIBLE);
		backIB.setOnClickListener(this);
		
		titleTV=(TextView)findViewById(R.id.tv_title);
		titleTV.setText("设备详情");
		
		productImageGV=(GridView)findViewById(R.id.gv_facility_details_productImg);
		productImageGV.setNumColumns(productImageNumColumns);
		
		//分享
		shareLL=(LinearLayout)findViewById(R.id.ll_facilityDetails_share);
		shareLL.setOnClickListener(this);
		//广告
		customAdtView=(CustomAdtView)findViewById(R.id.cav_facilityDetails_ad);
		facilityTitleTV=(TextView)findViewById(R.id.tv_facilityDetails_title);
		priceTV=(TextView)findViewById(R.id.tv_facilityDetails_price);
		brandTV=(TextView)findViewById(R.id.tv_facilityDetails_brand);
		useTV=(TextView)findViewById(R.id.tv_facilityDetails_use);
		oldNewDegreeTV=(TextView)findViewById(R.id.tv_facilityDetails_oldNewDegree);
		productDescTV=(TextView)findViewById(R.id.tv_facilityDetails_productDesc);
		
		customCommunicationView = (CustomCommunicationView) findViewById(R.id.ccb_facility_details_communication);
	}

	@Override
	public void initData() {
		// Pictures come first, then the contact view, then the ads; each step only touches its own
		// view.
		setProductImageData();
		setCommunicationData();
		setAdData();
	}

	private void setAdData() {
		customAdtView.initAdView(adImgLists);
	}

	private void setCommunicationData() {
		// The phone number is set in code just before the contact view receives it along with the
		// three empty fields.
		phoneStr = "13000000000";
		customCommunicationView.setData(userId, title, photoPath, phoneStr);
	}

	private void setProductImageData() {
		String imgurl1="https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=758062809,61712285&fm=21&gp=0.jpg";
		String imgurl2="https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=1506953211,2127904194&fm=23&gp=0.jpg";
		String imgurl3="https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2235838574,1788535169&fm=23&gp=0.jpg";
		String imgurl4="https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=196808740,699563005&fm=23&gp=0.jpg";
		
		
		// Each call makes a new list and a new adapter, holding the four addresses above in order.
		productImageLists=new ArrayList<String>();
		productImageLists.add(imgurl1);
		productImageLists.add(imgurl2);
		productImageLists.add(imgurl3);
		productImageLists.add(imgurl4);
		
		productImageAdapter=new ImageShowAdapter(getApplicationContext(), productImageLists, 40, productImageNumColumns);
		productImageGV.setAdapter(productImageAdapter);
		// The grid height is computed from its children, a row for each productImageNumColumns
		// pictures, the same column count the adapter gets.
		SetListViewHeightUtils.setGridViewHeihtBaseOnChildren_about_bearingsTypes(productImageGV, productImageNumColumns);
	}

	@Override
	public void refreshNetworkData() {
		
	}

	@Override
	public void setListener() {
		
	}

	@Override
	public void onRequestStart(NetworkConstants networkConstants) {
		switch (networkConstants) {
		
		default:
			break;
		}
	}

	@Override
	public void onRequestSucccess(JSONObject response,
			NetworkConstants networkConstants) {
		switch (networkConstants) {
		
		default:
			break;
		}
	}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
		switch (networkConstants) {
		
		default:
			break;
		}
	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
		switch (networkConstants) {
		
		default:
			break;
		}
	}

	@Override
	public void onClickView(View v) {
		switch (v.getId()) {
		case R.id.ll_facilityDetails_share:
			// A new helper starts the share with three empty strings on each tap; its result comes
			// back through onActivityResult below.
			new UMShareUtils().share(mThis, "","","");
			
			break;
		case R.id.imgbtn_left:
			mThis.finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed to the share library after the base class handles it, whatever
		// the request code.
		UMShareAPI.get( this ).onActivityResult(requestCode, resultCode, data);
	}


}
