/*
 * Final registration step with no inputs: it inflates its layout, measures the container in
 * initData and stores the height in RegisterActivity.register3Height, while its network and click
 * callbacks do nothing.
 */
package com.welvatro.zczj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welvatro.zczj.R;
import com.welvatro.zczj.activity.RegisterActivity;
import com.welvatro.zczj.base.BaseFragment;
import com.welvatro.zczj.integration.volley.NetworkConstants;

import org.json.JSONObject;

/**
 * 注册
 */
public class Register3Fragment extends BaseFragment {
	private LinearLayout containerLL = null;

	@Override
	public View initView(Bundle savedInstanceState) {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.fragment_register3, null, false);
		containerLL = (LinearLayout) view
				.findViewById(R.id.ll_register3_container);
		return view;
	}

	@Override
	public void initData() {
		getContainerHeight();
	}

	/**
	 * 获取高度
	 */
	public void getContainerHeight() {
		// A spec of 0 is UNSPECIFIED mode with size 0, so the stored value is the layout's natural
		// height; initView must run first, because it sets containerLL.
		containerLL.measure(0, 0);
		RegisterActivity.register3Height = containerLL.getMeasuredHeight();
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
		switch (v.getId()) {
		default:
			break;
		}
	}
}
