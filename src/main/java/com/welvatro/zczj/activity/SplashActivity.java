/*
 * Loads the stored version and user into MyConstants, asks the server for its latest version, and
 * then moves on to MainActivity. onRequestSucccess compares against oldVersion, so initData must
 * have set it before the index reply is handled. A failure, a network error, a refused reply, a
 * parse error and a no-update answer each end in intentToMainActivity. Only when isNeedUpdate
 * returns true does the splash stay, leaving the next step to UpdateVersionUtils.
 */
package com.welvatro.zczj.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.utils.SharedPreferencesUtils;
import com.welvatro.zczj.utils.StringUtils;
import com.welvatro.zczj.utils.UpdateVersionUtils;
import com.welvatro.zczj.view.CustomToast;

import org.json.JSONObject;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 欢迎界面
 */
public class SplashActivity extends BaseActivity{

	SplashActivity mThis = this;

	private UpdateVersionUtils updateVersionUtils = null;
	/**
	 * Delay in milliseconds before MainActivity is opened: 2000 gives a two-second splash.
	 */
	private int keepTime = 2000;
	/**
	 * Latest server version, taken in onRequestSucccess after its leading character is dropped.
	 */
	int lastedVersion;
	private int	oldVersion;			// 软件当前的版本

	private String and_download_url = "";

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_splash);
	}

	@Override
	public void initData() {
		// 获取当前App的版本
		String tmpCurVersion = XtomSharedPreferencesUtil.get(
				getApplication(), MyConstants.SP_CUR_VERSION);
		// UpdateManager stores the bare version number (e.g. "211"), the form the fallback below
		// uses too. Integer.valueOf throws NumberFormatException if it is not digits.
		if (!StringUtils.isNull(tmpCurVersion)) {
			MyConstants.curVersion = tmpCurVersion;
			oldVersion = Integer.valueOf(MyConstants.curVersion);
		} else { // 当没有数据时手动为其赋值
			oldVersion = 210;
			// Stores the fallback as text too, so later screens that read MyConstants.curVersion
			// see "210".
			MyConstants.curVersion = 210 + "";
		}
		//获取当前登录用户的ID
		MyConstants.userId = SharedPreferencesUtils.get(getApplicationContext(), MyConstants.SP_USERID);
		//用户名
		MyConstants.username = SharedPreferencesUtils.get(getApplicationContext(), MyConstants.SP_USERNAME);
		//第一个Splash
		MyConstants.splashActivity = mThis;
	}

	/**
	 * 跳转到MainActivity
	 */
	public void intentToMainActivity() {
		// A Handler built without a Looper argument binds to the calling thread's Looper, so this
		// method must be called on a thread that has one; MainActivity is started on that same
		// thread.
		@SuppressLint("HandlerLeak")
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				super.handleMessage(msg);
				startActivity(new Intent(SplashActivity.this,
						MainActivity.class));
				finish();
			}
		};
		// After keepTime (2000 ms) the Runnable posts message 1 to the same handler. handleMessage
		// ignores what the message holds, so any message starts MainActivity and then finishes the
		// splash, which keeps it out of the back stack.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, keepTime);
	}

	@Override
	public void refreshNetworkData() {
		//获取服务器上的A码版本号
		NetworkRequest.requestIndexData(mThis);
	}

	@Override
	public void setListener() {}

	@Override
	public void onClickView(View v) {}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case INDEX:
			CustomToast.showToast(getApplicationContext(), "获取信息失败");
			break;
		default:
			break;
		}
		// This runs for every request type, not just INDEX, so any network error ends the splash.
		intentToMainActivity();
	}

	@Override
	public void onRequestStart(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case INDEX:
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestSucccess(JSONObject result,
			NetworkConstants networkConstants) {
		switch (networkConstants) {
		//获取服务器上的A码版本号
		case INDEX:
			try {
				int success = result.optInt("success");
				
				if (success == 1) {
					JSONObject configObject = result.optJSONObject("config");
					
					String must_download = configObject
							.optString("must_download");
					
					// 1:代表强制下载
					// 0:代表非强制下载
					String latest_version = configObject
							.optString("latest_version");
					
					and_download_url = configObject
							.optString("and_download_url");
					
					// Only the first character is dropped here, e.g. "v211" gives 211.
					lastedVersion = Integer.valueOf(latest_version.substring(
							1, latest_version.length()));
					
					
					// 判断当前的版本是不是需要更新 如果需要更新就直接让用户自动更新
					updateVersionUtils = new UpdateVersionUtils();
					
					
					// Example: stored "211" and server "v212" pass 211 and 212. isNeedUpdate
					// decides from these values whether an update is needed and whether it is
					// forced.
					boolean isNeedUpdate = updateVersionUtils.isNeedUpdate(
							mThis, oldVersion, lastedVersion, and_download_url,
							must_download);

					// 如果不需要更新就直接将用户跳转到MainActivity
					if (!isNeedUpdate) {
						intentToMainActivity();
					}
				} else {
					// A refused version check also goes on to MainActivity.
					intentToMainActivity();
				}
			} catch (Exception e) {
				// A missing config object or a non-numeric version ends up here: the version
				// cannot be compared, so the app goes on to MainActivity.
				e.printStackTrace();
				intentToMainActivity();
			}
			break;
		default:
			break;
		}
}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case INDEX:
			break;
		default:
			break;
		}
		// Like onNetworkError, a failed request of any type goes on to MainActivity.
		intentToMainActivity();
	}

}
