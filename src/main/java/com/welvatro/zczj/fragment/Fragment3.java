/*
 * Shows a message screen that only inflates fragment_3 and titles it "消息列表". All the BaseFragment
 * callbacks here are empty, so it requests no data, ignores clicks and drops any responses.
 */
package com.welvatro.zczj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseFragment;
import com.welvatro.zczj.integration.volley.NetworkConstants;

import org.json.JSONObject;

/**
 * Fragment3 消息 
 *
 */

public class Fragment3 extends BaseFragment{

	private TextView titleTV;
	
	@Override
	public View initView(Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_3,
				null, false);
		
		// The title is set in code and is the only view this fragment touches.
		titleTV = (TextView) view.findViewById(R.id.tv_title);
		titleTV.setText("消息列表");
		
		return view;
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
	public void onRequestSucccess(JSONObject response,
			NetworkConstants networkConstants) {
		
	}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
		
	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
		
	}

	@Override
	public void onClickView(View v) {
		
	}

}
