/*
 * Hosts a chat conversation screen. initView inflates the layout, shows the back button and sets
 * the title from MyConstants.rongyun__chatTitle, which RongYunStartConversation.startConversation
 * writes before it opens the chat. A tap on the back button is routed through onClickView, which
 * finishes the activity. The network callbacks are empty.
 */
package com.welvatro.zczj.integration.rongyun_im;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseFragmentActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.volley.NetworkConstants;

import org.json.JSONObject;

public class RongYunConversationActivity extends BaseFragmentActivity {
	RongYunConversationActivity mThis = this;

	 ImageButton backIB;

	 TextView titleTV;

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
	public void setListener() {

	}

	@Override
	public void onClickView(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_left:
			mThis.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_rongyun_conversation);
		backIB = (ImageButton) findViewById(R.id.imgbtn_left);
		backIB.setVisibility(View.VISIBLE);
		// The activity itself is the click listener, so taps arrive in onClickView and are matched
		// there by view id.
		backIB.setOnClickListener(this);
		titleTV = (TextView) findViewById(R.id.tv_title);
		titleTV.setText(MyConstants.rongyun__chatTitle);

	}

	@Override
	public void initData() {

	}

	@Override
	public void refreshNetworkData() {

	}

}
