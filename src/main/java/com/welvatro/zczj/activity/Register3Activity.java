/*
 * Shows the third registration layout with a back row and a complete button, and passes the
 * activity itself as their click listener. onClickView acts only on the back row, which closes the
 * screen. The data, listener and network hooks required by BaseActivity are all left empty.
 */
package com.welvatro.zczj.activity;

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

public class Register3Activity extends BaseActivity{
	/**
	 * Self-reference used in onClickView to close this activity.
	 */
	Register3Activity mThis = this;
	private LinearLayout backLL = null;
	private EditText phoneET = null;
	private EditText passwordET = null;
	private EditText codeET = null;
	private TextView getCodeTV = null;
	private Button completeBtn = null;

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register3);
		backLL = (LinearLayout) findViewById(R.id.ll_register3_back);
		// The activity is the listener, so taps on this row and on the complete button are routed
		// to onClickView.
		backLL.setOnClickListener(this);
		completeBtn = (Button) findViewById(R.id.btn_register3_complete);
		completeBtn.setOnClickListener(this);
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
	public void onRequestSucccess(JSONObject response, NetworkConstants networkConstants) {
		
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
		case R.id.ll_register3_back:
			// Closing the activity returns to the screen beneath it on the back stack.
			mThis.finish();
			break;
		// Any other id, including the complete button, ends here and does nothing.
		default:
			break;
		}
	}

}
