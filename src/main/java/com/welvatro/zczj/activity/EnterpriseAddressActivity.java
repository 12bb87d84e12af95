/*
 * Lets the user pick a region from a wheel dialog and type a detailed address, then stores both in
 * the static fields MyConstants.UPDATE_SHOP_ADDRESS and UPDATE_SHOP_ADDRESS_DETAILS and closes. No
 * Intent result is set, so the caller has to read those shared fields. The dialog is built on
 * first tap and then reused, and the province, city and county fields keep the last selection
 * between openings. Submitting requires both the chosen region and the detail text to be non-empty
 * after trimming.
 */
package com.welvatro.zczj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.singlewheel.ProvinceCityDialog;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.utils.StringUtils;
import com.welvatro.zczj.utils.ViewUtils;
import com.welvatro.zczj.view.CustomToast;
import com.welvatro.zczj.view.LineEditText;
import com.welvatro.zczj.view.LineTextView;

import org.json.JSONObject;

public class EnterpriseAddressActivity extends BaseActivity{
	EnterpriseAddressActivity mThis = this;
	ImageButton backIB;
	TextView titleTV;
	private Button confirmBtn;
	/**
	 * provinceStr, cityStr and countyStr hold the last wheel selection. They are also passed back
	 * into getSelectAddressValue on the next selection.
	 */
	private String provinceStr,cityStr,countyStr,chooseAddStr,detailAddStr;
	private String addressStr = "";
	private ProvinceCityDialog provinceCityDialog;
	
	private LineTextView  chooseAddTV;
	private LineEditText detailsAddET;
	/**
	 * These three values and showAddressCounts are passed unchanged to setShowExtraAdd and builder
	 * when the dialog is first created.
	 */
	private int provinceShow_allCountry = 0;
	private int cityShow_noLimit = 0;
	private int countyShow_noLimit = 0;
	private int showAddressCounts = 2;
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_enterprise_address);
		backIB = (ImageButton) findViewById(R.id.imgbtn_left);
		backIB.setVisibility(View.VISIBLE);
		backIB.setOnClickListener(this);
		titleTV = (TextView) findViewById(R.id.tv_title);
		titleTV.setText("企业地址");
		chooseAddTV = (LineTextView) findViewById(R.id.tv_enterpriseAddress_chooseAddress);
		chooseAddTV.setOnClickListener(this);
		detailsAddET = (LineEditText) findViewById(R.id.et_enterpriseAddress_detailAddress);
		confirmBtn = (Button) findViewById(R.id.btn_enterpriseAddress_confirm);
		confirmBtn.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Caps the detail address input at ViewUtils.SHOP_DETAIL_ADDRESS_MAX_LENGTH.
		ViewUtils.setMaxLength(detailsAddET, 2, ViewUtils.SHOP_DETAIL_ADDRESS_MAX_LENGTH);
	}

	@Override
	public void refreshNetworkData() {
		
	}

	@Override
	public void setListener() {
	
		
	}

	@Override
	public void onRequestStart(NetworkConstants constants) {
		
	}

	@Override
	public void onRequestSucccess(JSONObject response,
			NetworkConstants constants) {
		
	}

	@Override
	public void onRequestFailed(NetworkConstants constants) {
		
	}

	@Override
	public void onNetworkError(NetworkConstants constants) {
		
	}

	@Override
	public void onClickView(View view) {
		switch (view.getId()) {
		case R.id.tv_enterpriseAddress_chooseAddress:
			showAdress();
			break;
		
		case R.id.btn_enterpriseAddress_confirm:
			
			submit();
			break;
		case R.id.imgbtn_left:
			mThis.finish();
			break;
		default:
			break;
		}
		
	}

	private void submit(){
		// Both values are trimmed, so input that is only whitespace counts as empty and gets the
		// matching toast.
		chooseAddStr = chooseAddTV.getText().toString().trim();
		detailAddStr = detailsAddET.getText().toString().trim();
		if(StringUtils.isNull(chooseAddStr)){
			CustomToast.showToast(getApplicationContext(), "请选择企业地址！");
		}else if(StringUtils.isNull(detailAddStr)){
			CustomToast.showToast(getApplicationContext(), "请输入详细地址！");
		}else{

			// The address reaches other screens only through these shared static fields. The
			// screen closes right after writing them.
			MyConstants.UPDATE_SHOP_ADDRESS = chooseAddStr;
			MyConstants.UPDATE_SHOP_ADDRESS_DETAILS = detailAddStr;
			mThis.finish();
		}
	}
	/**
	 * 获取地址数据
	 */
	private void showAdress() {
		// The dialog and its listener are created once. Later taps only call show again.
		if (provinceCityDialog == null) {
			provinceCityDialog = new ProvinceCityDialog(mThis).builder(showAddressCounts);
			provinceCityDialog.setShowExtraAdd(provinceShow_allCountry,
					cityShow_noLimit, countyShow_noLimit);
			provinceCityDialog
					.setListener(new ProvinceCityDialog.onSelectedItemListener() {

						@Override
						public void onSelected(int wheel1, int wheel2,
								int wheel3) {
							String[] arrays = provinceCityDialog
									.getSelectAddressValue(provinceCityDialog,
											addressStr, provinceStr, wheel1,
											cityStr, wheel2, countyStr, wheel3);

							// Copies up to three returned values by position. If the array is
							// shorter, the missing fields keep their earlier values.
							for (int i = 0; i < arrays.length; i++) {
								switch (i) {
								case 0:
									provinceStr = arrays[0];
									
									break;
								case 1:
									cityStr = arrays[1];
									
									break;
								case 2:
									countyStr = arrays[2];
									
									break;

								default:
									break;
								}
							}
							// Displays only province and city joined by a comma. The county is
							// stored but not shown, and this text is what submit checks.
							chooseAddTV.setText(provinceStr +"," + cityStr );
						}
					});
		}
		provinceCityDialog.show();
	}
}
