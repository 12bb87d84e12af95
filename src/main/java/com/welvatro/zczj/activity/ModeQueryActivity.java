/*
 * Model lookup screen that only sets up the shared title bar: it shows the back button, sets the
 * title text and finishes the activity when back is tapped. Every data and network callback is
 * empty, so the screen loads nothing.
 */
package com.welvatro.zczj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.integration.volley.NetworkConstants;

import org.json.JSONObject;

/**
 * 类描述：型号查询
 */
public class ModeQueryActivity extends BaseActivity {
    ModeQueryActivity mThis = this;

    //title相关控件
    TextView titleTV;
    ImageButton backIB;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mode_query);
        backIB = (ImageButton) findViewById(R.id.imgbtn_left);
        backIB.setVisibility(View.VISIBLE);
        backIB.setOnClickListener(this);
        titleTV = (TextView) findViewById(R.id.tv_title);
        titleTV.setText("型号查询");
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
            // The back button is the only view given this listener, so it is the only id handled.
            case R.id.imgbtn_left:
                mThis.finish();
                break;
            default:
                break;
        }
    }
}
