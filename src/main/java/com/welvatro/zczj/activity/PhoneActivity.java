/*
 * Verifies a phone number by SMS code, with the activity acting as the SMSListenering callback
 * target. initData registers an SMSUtils instance with the activity, and onDestroy unregisters it.
 * Tapping get code validates the number and calls sendMsg; sendMsgSuccess then starts a countdown
 * on that text and disables it. Tapping confirm validates the number and code and submits both to
 * SMSSDK; verifyCodeSuccess stores the number in MyConstants.UPDATE_SHOP_LINKPHONE and closes the
 * screen. A progress dialog is shown before each SMS call and closed in the callbacks.
 */
package com.welvatro.zczj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.sms.SMSListenering;
import com.welvatro.zczj.integration.sms.SMSUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.utils.CountDownUtils;
import com.welvatro.zczj.utils.StringUtils;
import com.welvatro.zczj.view.CustomToast;

import org.json.JSONObject;

/**
 * 类描述：手机号码（短信验证码验证）
 */
public class PhoneActivity extends BaseActivity implements SMSListenering {
    PhoneActivity mThis = this;

    //title相关控件
    TextView titleTV;
    ImageButton backIB;

    private EditText inputPhoneET;
    private EditText inputCodeET;
    private TextView getCodeTV;
    private Button confirmBtn;

    /**
     * Created anew for each successful send.
     */
    private CountDownUtils countDownUtils = null;

    private SMSUtils smsUtils = null;
    /**
     * Written by confirm, and verifyCodeSuccess stores this value, so it is the number in the
     * field when confirm was tapped.
     */
    private String inputPhoneStr = "";
    private String inputCodeStr = "";

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_phone);
        backIB = (ImageButton) findViewById(R.id.imgbtn_left);
        backIB.setVisibility(View.VISIBLE);
        backIB.setOnClickListener(this);
        titleTV = (TextView) findViewById(R.id.tv_title);
        titleTV.setText("手机号码");

        inputPhoneET = (EditText) findViewById(R.id.et_phone_inputPhone);
        inputCodeET = (EditText) findViewById(R.id.et_phone_registCode);
        getCodeTV = (TextView) findViewById(R.id.tv_phone_getCode);
        getCodeTV.setOnClickListener(this);
        confirmBtn = (Button) findViewById(R.id.btn_phone_confirm);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        smsUtils = new SMSUtils();
        // The activity serves as both Context and listener, so send and verify results come back
        // to the callbacks below.
        smsUtils.registerSMS(mThis, mThis);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerSMS in initData.
        smsUtils.unRegister();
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
            case R.id.tv_phone_getCode:
                //派发获取验证码的任务
                getCode();
                break;
            case R.id.btn_phone_confirm:
                //派发验证码是否正确的任务
                confirm();
                break;
            case R.id.imgbtn_left:
                mThis.finish();
                break;
            default:
                break;
        }
    }

    private void confirm() {
        inputPhoneStr = inputPhoneET.getText().toString().trim();
        inputCodeStr = inputCodeET.getText().toString().trim();
        // Checks run in order and stop at the first failure, each with its own toast: empty
        // number, a number failing isMobileNO, then empty code. Example: "123" with any code gets
        // INPUT_PHONE_ERROR and nothing is submitted.
        if (StringUtils.isNull(inputPhoneStr)) {
            CustomToast.showToast(getApplicationContext(), MyConstants.INPUT_PHONE);
        } else {
            if (!StringUtils.isMobileNO(inputPhoneStr)) {
                CustomToast.showToast(getApplicationContext(), MyConstants.INPUT_PHONE_ERROR);
            } else {
                if (StringUtils.isNull(inputCodeStr)) {
                    CustomToast.showToast(getApplicationContext(), MyConstants.INPUT_CODE);
                } else {
                    //验证验证码是否输入正确
                    showProgressDialog("");
                    // Uses the same country code "86" as sendMsg in getCode. On success this class
                    // acts in verifyCodeSuccess.
                    SMSSDK.submitVerificationCode("86", inputPhoneStr, inputCodeStr);
                }
            }
        }
    }

    private void getCode() {
        String phone = inputPhoneET.getText().toString().trim();
        // Same number checks as confirm; the code field is not read.
        if (StringUtils.isNull(phone)) {
            CustomToast.showToast(getApplicationContext(), MyConstants.INPUT_PHONE);
        } else {
            if (!StringUtils.isMobileNO(phone)) {
                CustomToast.showToast(getApplicationContext(), MyConstants.INPUT_PHONE_ERROR);
            } else {
                //获取验证码
                showProgressDialog("");
                smsUtils.sendMsg("86", phone);
            }
        }
    }

    public void sendMessageSuccess() {
        countDownUtils = new CountDownUtils();
        // Countdown length comes from MyConstants.SMS_COUNT_DOWN_SECONDS and runs on getCodeTV
        // itself.
        countDownUtils.start(getApplicationContext(), getCodeTV, MyConstants.SMS_COUNT_DOWN_SECONDS);
        // Disabled right after the countdown starts, so a tap during it does not send another
        // code.
        getCodeTV.setEnabled(false);
    }

    @Override
    public void verifyCodeSuccess() {
        //验证码验证通过
        MyConstants.UPDATE_SHOP_LINKPHONE = inputPhoneStr;
        cancelProgressDialog();
        mThis.finish();
    }

    @Override
    public void sendMsgSuccess() {
        sendMessageSuccess();
        cancelProgressDialog();
    }

    @Override
    public void sendMsgFailed() {
        // Only the dialog closes; the get-code text stays enabled for another try.
        cancelProgressDialog();
    }
}
