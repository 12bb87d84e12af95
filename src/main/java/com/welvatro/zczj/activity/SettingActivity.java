/*
 * Shows the settings screen: initView sets the layout, the title text and a visible back image
 * whose click listener is this activity, and onClickView closes the screen when that image's id
 * comes in. No data is loaded and no request is made, so the data and network callbacks stay
 * empty.
 */
package com.welvatro.zczj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.integration.volley.NetworkConstants;

import org.json.JSONObject;

public class SettingActivity  extends BaseActivity{
	//标题
	TextView titleTV;
	
	SettingActivity mThis=this;
	ImageView backIV;
	
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setting);
		titleTV = (TextView) findViewById(R.id.tv_title);
		titleTV.setText("设置");
		backIV=(ImageView) findViewById(R.id.imgbtn_left);
		backIV.setVisibility(View.VISIBLE);
		backIV.setOnClickListener(this);
	}

	@Override
	public void initData() {}

	@Override
	public void refreshNetworkData() {}

	@Override
	public void setListener() {}
	
	@Override
	public void onRequestStart(NetworkConstants networkConstants) {
		
	}

	@Override
	public void onRequestSucccess(JSONObject result, NetworkConstants networkConstants) {
	}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
	}
	
	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
	}
	

	@Override
	public void onClickView(View v) {
		switch (v.getId()) {
		// Only the back image is matched; clicks from any other view fall through the switch and
		// do nothing.
		case R.id.imgbtn_left:
			mThis.finish();
			break;
		}
	}

}
