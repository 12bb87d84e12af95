/*
 * Fragment that supplies the right drawer's content: it only inflates fragment_slide_right, and
 * every other hook it must implement is empty.
 */
package com.welvatro.zczj.integration.sideslide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseFragment;
import com.welvatro.zczj.integration.volley.NetworkConstants;

import org.json.JSONObject;

/**
 * 侧滑栏右边Fragment
 */
public class SlideRightFragment extends BaseFragment {
    @Override
    public View initView(Bundle savedInstanceState) {
        // Inflated with no parent and attachToRoot false, so the returned view is not attached
        // anywhere here and its root layout params are not resolved against a parent.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_slide_right, null, false);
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

    }
}
