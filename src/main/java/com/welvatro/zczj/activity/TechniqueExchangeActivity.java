/*
 * Shows the technique exchange screen as a static page: initView sets the
 * activity_technique_exchange layout, its title and a visible back button whose click listener is
 * this activity. It loads nothing and sends no request, so every data and network callback is
 * empty.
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

public class TechniqueExchangeActivity extends BaseActivity {

	TechniqueExchangeActivity mThis = this;
	ImageButton backIB;
	TextView titleTV;
	
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_technique_exchange);
		
		backIB = (ImageButton) findViewById(R.id.imgbtn_left);
		backIB.setVisibility(View.VISIBLE);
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
		// The back button's id finishes the screen; clicks from other views reach default and do
		// nothing.
		switch (v.getId()) {
		case R.id.imgbtn_left:
			mThis.finish();
			break;
		default:
			break;
		}
	}

}
