/*
 * Second registration step: the back area closes the screen and the next button opens
 * Register3Activity. No input is read, checked or sent here.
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
import com.welvatro.zczj.integration.volley.NetworkConstants;

import org.json.JSONObject;

public class Register2Activity extends BaseActivity {

	Register2Activity mThis = this;
	private LinearLayout backLL = null;
	private EditText phoneET = null;
	private EditText passwordET = null;
	private EditText codeET = null;
	private	TextView getCodeTV = null;
	private Button nextBtn = null;
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register2);
		backLL = (LinearLayout) findViewById(R.id.ll_register2_back);
		backLL.setOnClickListener(this);
		// Only the back area and the next button are bound and registered for clicks.
		nextBtn = (Button) findViewById(R.id.btn_register2_next);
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
		case R.id.ll_register2_back:
			mThis.finish();
			break;
		case R.id.btn_register2_next:
			// Starts the third step without finishing this one, so it stays on the back stack.
			Intent mIntent = new Intent(mThis,Register3Activity.class);
        	startActivity(mIntent);
			break;
		default:
			break;
		}
	}

}
