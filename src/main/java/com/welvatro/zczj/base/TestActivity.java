/*
 * A concrete BaseActivity with every hook and callback empty, so the inherited onCreate runs the
 * full startup sequence without setting a layout, registering listeners or starting a request.
 */
package com.welvatro.zczj.base;

import android.os.Bundle;
import android.view.View;

import com.welvatro.zczj.integration.volley.NetworkConstants;

import org.json.JSONObject;

public class TestActivity extends BaseActivity {

    @Override
    public void initView(Bundle savedInstanceState) {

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
    public void onClickView(View v) {

    }

    @Override
    public void onRequestStart(NetworkConstants function) {

    }

    @Override
    public void onRequestSucccess(JSONObject response, NetworkConstants function) {

    }

    @Override
    public void onRequestFailed(NetworkConstants function) {

    }

    @Override
    public void onNetworkError(NetworkConstants function) {

    }
}
