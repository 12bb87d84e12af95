/*
 * Collects a text suggestion and sends it to the server. The confirm button calls submit, which
 * trims the input and rejects it with a toast when it is empty. Otherwise submit calls
 * requestSuggestion with the user id read from SharedPreferences, not from MyConstants. The reply
 * comes back to onRequestSucccess, which closes the screen when success is 1 and keeps it open
 * with an error toast otherwise.
 */
package com.welvatro.zczj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.utils.SharedPreferencesUtils;
import com.welvatro.zczj.utils.StringUtils;
import com.welvatro.zczj.view.CustomToast;

import org.json.JSONObject;

public class SuggestionActivity extends BaseActivity {

	SuggestionActivity mThis = this;
	ImageButton backIB;
	TextView titleTV;
	private EditText inputSuggestionET;// 输入建议
	private Button confirmBtn;// 提交建议按钮
	
	/**
	 * Overwritten with the trimmed input on each submit and read only by submit.
	 */
	private String inputSuggestionStr = "";// 输入建议
	
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_suggestion);
		backIB = (ImageButton) findViewById(R.id.imgbtn_left);
		backIB.setVisibility(View.VISIBLE);
		backIB.setOnClickListener(this);
		
		
		titleTV = (TextView) findViewById(R.id.tv_title);
		titleTV.setText("意见反馈");
		
		inputSuggestionET = (EditText) findViewById(R.id.et_suggestion_inputSuggestion);
		confirmBtn = (Button) findViewById(R.id.btn_suggestion_confirm);
		confirmBtn.setOnClickListener(this);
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
	public void onRequestSucccess(JSONObject result, NetworkConstants networkConstants) {
		// networkConstants is not checked, since requestSuggestion is the only request this screen
		// sends.
		if (result.optInt("success") == 1) {
			CustomToast.showToast(getApplicationContext(), "提交成功！");
			mThis.finish();
		} else {
			CustomToast.showToast(getApplicationContext(), "提交失败！");
		}
	}

	/**
	 * Failures and network errors show nothing, so the user gets no feedback and the input stays
	 * for another try.
	 */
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
		case R.id.btn_suggestion_confirm:
			submit();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 提交
	 */
	private void submit(){
		// Trimming first means input of only spaces counts as empty below.
		inputSuggestionStr = inputSuggestionET.getText().toString().trim();
		
		if(StringUtils.isNull(inputSuggestionStr)){
			CustomToast.showToast(getApplicationContext(), "请输入建议！");
			return;
		}
		NetworkRequest.requestSuggestion(mThis, SharedPreferencesUtils.get(getApplication(), MyConstants.SP_USERID), inputSuggestionStr);
	}
}
