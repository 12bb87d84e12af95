/*
 * Shows the same static page as TechniqueExchangeActivity, with the same
 * activity_technique_exchange layout, the same title and a back button that finishes the screen.
 * No data is loaded and no request is sent, so the data and network callbacks are empty.
 */
package com.welvatro.zczj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.integration.volley.NetworkConstants;

import org.json.JSONObject;

public class TechniqueExchangeaaaActivity extends BaseActivity {

	TechniqueExchangeaaaActivity mThis = this;
	ImageButton backIB;
	TextView titleTV;
	
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_technique_exchange);
		
		backIB = (ImageButton) findViewById(R.id.imgbtn_left);
		backIB.setVisibility(View.VISIBLE);
		// Registering this activity as the listener is what lets onClickView receive the back
		// button's clicks.
		backIB.setOnClickListener(this);
		
		titleTV = (TextView) findViewById(R.id.tv_title);
		titleTV.setText("技术交流");
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void refreshNetworkData() {}

	@Override
	public void setListener() {}

	@Override
	public void onRequestStart(NetworkConstants networkConstants) {}

	@Override
	public void onRequestSucccess(JSONObject result,
			NetworkConstants networkConstants) {}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {}

	@Override
	public void onClickView(View v) {
		// Only the back button's id is handled; any other view falls to default.
		switch (v.getId()) {
		case R.id.imgbtn_left:
			mThis.finish();
			break;
		default:
			break;
		}
	}

}
