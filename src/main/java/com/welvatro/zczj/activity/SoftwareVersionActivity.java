package com.welvatro.zczj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.integration.volley.NetworkConstants;

import org.json.JSONObject;

/**
 * Software version screen. Only the back button id is handled in onClickView.
 */
public class SoftwareVersionActivity extends BaseActivity {

	SoftwareVersionActivity mThis = this;

	ImageButton backIB;
	TextView titleTV;
	private TextView curVersionTV;
	private TextView updateVersionTV;

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_software_version);

		// The cast must match the widget type in activity_software_version. SettingActivity casts
		// the same id to ImageView.
		backIB = (ImageButton) findViewById(R.id.imgbtn_left);
		backIB.setVisibility(View.VISIBLE);
		backIB.setOnClickListener(this);

		titleTV = (TextView) findViewById(R.id.tv_title);
		titleTV.setText("软件版本");

		curVersionTV = (TextView) findViewById(R.id.tv_updateVersion_curVersion);
		updateVersionTV = (TextView) findViewById(R.id.tv_updateVersion_update);
		updateVersionTV.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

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
		// The back button closes the screen.
		case R.id.imgbtn_left:
			mThis.finish();
			break;
			
		}
	}

}
