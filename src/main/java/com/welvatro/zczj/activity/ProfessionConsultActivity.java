/*
 * Shows a screen whose title is set in code to 行业资讯, with a back button that is made visible and
 * closes the screen. Every data, listener and network hook is empty, so nothing is loaded or
 * requested here.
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

public class ProfessionConsultActivity extends BaseActivity {
    ProfessionConsultActivity mThis = this;

    ImageButton backIB;//回退
    TextView titleTV;//标题

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_profession_consult);
        backIB = (ImageButton) findViewById(R.id.imgbtn_left);
        // Visibility is set explicitly before the click listener is attached, so the button can be
        // seen and tapped on this screen.
        backIB.setVisibility(View.VISIBLE);
        backIB.setOnClickListener(this);
        titleTV = (TextView) findViewById(R.id.tv_title);
        titleTV.setText("行业资讯");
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
            case R.id.imgbtn_left:
                // mThis is this activity, so this is the same as calling finish().
                mThis.finish();
                break;
        }
    }
}
