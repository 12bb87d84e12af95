/*
 * First registration step. It reads a phone number, password and code, checks them on the device,
 * and opens Register2Activity only when every check passes. Nothing is sent to a server here.
 */
package com.welvatro.zczj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.utils.StringUtils;
import com.welvatro.zczj.view.CustomToast;

import org.json.JSONObject;

/**
 * 手机注册
 */
public class Register1Activity extends BaseActivity {

	Register1Activity mThis = this;
	private LinearLayout backLL = null;
	private EditText phoneET = null;
	private EditText passwordET = null;
	private EditText codeET = null;
	private	TextView getCodeTV = null;
	private Button nextBtn = null;
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register1);
		backLL = (LinearLayout) findViewById(R.id.ll_register_back);
		backLL.setOnClickListener(this);
		phoneET = (EditText) findViewById(R.id.et_register_phone);
		passwordET = (EditText) findViewById(R.id.et_register_password);
		codeET = (EditText) findViewById(R.id.et_register_code);
		// The get-code label is registered for clicks, but onClickView has no case for its id.
		getCodeTV = (TextView) findViewById(R.id.tv_register_getCode);
		getCodeTV.setOnClickListener(this);
		nextBtn = (Button) findViewById(R.id.btn_register_next);
		nextBtn.setOnClickListener(this);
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
		switch (view.getId()) {
		case R.id.ll_register_back:
			mThis.finish();
			break;
		case R.id.btn_register_next:
			next();
			break;
		default:
			break;
		}
	}

	/**
	 * 下一步
	 */
	private void next() {
		// Checks stop at the first failure in this order: phone present, phone format, password
		// present, code present. For example, a valid phone with an empty password shows only the
		// password message.
		String phone = phoneET.getText().toString();
        String password = passwordET.getText().toString();
        String code = codeET.getText().toString();
        if(StringUtils.isNull(phone)){
        	CustomToast.showToast(getApplicationContext(), MyConstants.INPUT_PHONE);
        }else if(!StringUtils.isMobileNO(phone)){
        	CustomToast.showToast(getApplicationContext(), MyConstants.INPUT_PHONE_ERROR);
        }else if(StringUtils.isNull(password)){
        	CustomToast.showToast(getApplicationContext(), MyConstants.INPUT_PASSWORD);
        }else if(StringUtils.isNull(code)){
        	CustomToast.showToast(getApplicationContext(), MyConstants.INPUT_CODE);
        }else{
        	// This screen is not finished, so going back from the second step returns here with
        	// the fields still filled.
        	Intent mIntent = new Intent(mThis,Register2Activity.class);
        	startActivity(mIntent);
        }
	}

}
