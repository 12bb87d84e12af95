/*
 * Sends the launch either to the guide or to the splash as soon as initData runs, choosing by the
 * SP_GUIDE value in SharedPreferences. It makes no requests and handles no clicks.
 */
package com.welvatro.zczj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.utils.SharedPreferencesUtils;
import com.welvatro.zczj.utils.StringUtils;

import org.json.JSONObject;

public class StartActivity extends BaseActivity{

	StartActivity mThis = this;

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_start);
	}

	@Override
	public void initData() {
		//判断是否进入过引导页
		isEntryGuide();
	}

	/**
	 * 判断是否为第一次进入
	 */
	public void isEntryGuide() {
		String guide = SharedPreferencesUtils.get(getApplicationContext(), MyConstants.SP_GUIDE);
		Intent it = null;
		// An empty SP_GUIDE means the guide has not been shown; "0" (saved by UpdateManager after an
		// update) shows it again. "1" leads to the splash.
		if (StringUtils.isNull(guide) || guide.equals("0")) {
			it = new Intent(mThis,GuideActivity.class);
		} else if (guide.equals("1")){
			it = new Intent(mThis,SplashActivity.class);
		}
		// Any SP_GUIDE value other than empty, "0" or "1" leaves the Intent null, so nothing is
		// started and this screen stays open on activity_start.
		if(it!=null){
			startActivity(it);
			// Finishing removes this screen from the back stack, so Back from the guide or the
			// splash does not return here.
			finish();
		}
	}
	
	@Override
	public void refreshNetworkData() {
		
	}

	@Override
	public void setListener() {}

	@Override
	public void onClickView(View v) {}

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

}
