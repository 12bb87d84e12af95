/*
 * Settings menu screen. initView inflates the layout, sets the title, and makes the activity the
 * click listener for the back button and the four option rows. onClickView then maps each tapped
 * view id to one action: opening another screen, starting a share, or finishing. The screen sends
 * no network requests, so the lifecycle and request callbacks required by BaseActivity have empty
 * bodies.
 */
package com.welvatro.zczj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.utils.UMShareUtils;

import org.json.JSONObject;

/**
 * 类描述：设置页面
 */
public class MineSettingActivity extends BaseActivity {
    /**
     * Alias of the activity, used as the Context for Intents and the share call and as the target
     * of finish.
     */
    MineSettingActivity mThis = this;

    //title相关控件
    TextView titleTV;
    ImageButton backIB;
    private LinearLayout updatePasswordLL;
    private LinearLayout suggestionLL;
    private LinearLayout softShareLL;
    private LinearLayout softVersionLL;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_setting);
        backIB = (ImageButton) findViewById(R.id.imgbtn_left);
        // The shared title bar's back button is hidden by default in the layout use here and is
        // made visible; its taps reach onClickView under imgbtn_left.
        backIB.setVisibility(View.VISIBLE);
        backIB.setOnClickListener(this);
        titleTV = (TextView) findViewById(R.id.tv_title);
        titleTV.setText("设置");

        updatePasswordLL = (LinearLayout) findViewById(R.id.ll_personal_mineSetting_updatePassword);
        updatePasswordLL.setOnClickListener(this);
        suggestionLL = (LinearLayout) findViewById(R.id.ll_personal_mineSetting_suggestion);
        suggestionLL.setOnClickListener(this);
        softShareLL = (LinearLayout) findViewById(R.id.ll_personal_mineSetting_softShare);
        softShareLL.setOnClickListener(this);
        softVersionLL = (LinearLayout) findViewById(R.id.ll_personal_mineSetting_softVersion);
        softVersionLL.setOnClickListener(this);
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
            case R.id.ll_personal_mineSetting_updatePassword:
                //派发修改密码任务
                startActivity(new Intent(mThis, UpdatePasswordActivity.class));
                break;
            case R.id.ll_personal_mineSetting_suggestion:
                //派发建议反馈任务
                startActivity(new Intent(mThis, SuggestionActivity.class));
                break;
            case R.id.ll_personal_mineSetting_softShare:
                //派发分享软件的任务
                new UMShareUtils().share(mThis, "", "", "");
                break;
            case R.id.ll_personal_mineSetting_softVersion:
                //派发查看版本信息的任务
                startActivity(new Intent(mThis, SoftwareVersionActivity.class));
                break;
            case R.id.imgbtn_left:
                mThis.finish();
                break;
            // Any other view id, such as the title text, is ignored.
            default:
                break;
        }
    }
}
