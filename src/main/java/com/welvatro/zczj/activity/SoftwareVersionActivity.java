/*
 * Shows the installed version and, on request, checks it against the latest one the server
 * reports. initData prints MyConstants.curVersion, which SplashActivity.initData fills from
 * preferences or with its fallback of 210. Tapping the update text sends the index request, and
 * its reply comes back to onRequestSucccess. That method passes both numbers, the download URL and
 * the must_download flag to UpdateVersionUtils.isNeedUpdate. This screen gives feedback of its
 * own, a toast, only when that call says no update is needed.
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
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.utils.UpdateVersionUtils;
import com.welvatro.zczj.view.CustomToast;

import org.json.JSONObject;

/**
 * Software version screen: the current version, and a check against the server's as the splash does.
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
		curVersionTV.setText("当前版本：v" + MyConstants.curVersion);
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
		// The reply is not checked against networkConstants, so any successful reply is read as
		// the index data. A reply without a config object, or with success other than 1, is
		// ignored without a message.
		JSONObject config = result.optJSONObject("config");
		if (result.optInt("success") == 1 && config != null) {
			// As SplashActivity reads them: "v211" gives 211.
			String latest_version = config.optString("latest_version");
			boolean isNeedUpdate = new UpdateVersionUtils().isNeedUpdate(mThis, Integer.valueOf(MyConstants.curVersion),
					Integer.valueOf(latest_version.substring(1)), config.optString("and_download_url"), config.optString("must_download"));
			// When an update is needed, nothing more happens here; what follows is left to
			// isNeedUpdate.
			if (!isNeedUpdate) {
				CustomToast.showToast(getApplicationContext(), "已是最新版本！");
			}
		}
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
		case R.id.imgbtn_left:
			mThis.finish();
			break;
		case R.id.tv_updateVersion_update:
			NetworkRequest.requestIndexData(mThis);
			break;
		}
	}

}
