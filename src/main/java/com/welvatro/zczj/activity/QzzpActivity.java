/*
 * Shows a titled screen for job seeking and hiring with a back button that closes it; it sends no
 * requests, and its request callbacks are empty.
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

/**
 * 求职招聘
 */
public class QzzpActivity extends BaseActivity {

    QzzpActivity mThis = this;
	ImageButton backIB;
	TextView titleTV;

	
	
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_qzzp);

        backIB = (ImageButton) findViewById(R.id.imgbtn_left);
        backIB.setVisibility(View.VISIBLE);
        backIB.setOnClickListener(this);
        titleTV = (TextView) findViewById(R.id.tv_title);
        titleTV.setText("求职招聘");
	}
	
	@Override
	public void initData() {
	}
	
	@Override
	public void refreshNetworkData() {
	}

	@Override
	public void setListener() {
		
	}

	@Override
	public void onRequestStart(NetworkConstants networkConstants) {
	}

	@Override
	public void onRequestSucccess(JSONObject result,
			NetworkConstants networkConstants) {
	}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
	}

	@Override
	public void onClickView(View view) {
		// Only the back button is registered for clicks in initView, so it is the only case
		// handled.
		switch (view.getId()) {
        // 返回
            case R.id.imgbtn_left:
                mThis.finish();
                break;
		default:
			break;
		}
	}

}
