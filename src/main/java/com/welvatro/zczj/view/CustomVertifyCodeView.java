/*
 * Provides a phone-number field with an SMS verification-code area that is shown only when the
 * typed number differs from the stored contact number, or from the registered number when no
 * contact number is stored. initView must run before anything else: it inflates the layout,
 * registers the SMS listener the host passes in through SMSUtils, and attaches the text watcher,
 * while onDetachedFromWindow unregisters that listener. Tapping the get-code text checks the
 * number and asks SMSUtils to send a code, and sendMessageSuccess starts the resend countdown.
 * submit tells the host whether it may go on directly or whether the code was handed to SMSSDK for
 * checking.
 */
package com.welvatro.zczj.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.sms.SMSListenering;
import com.welvatro.zczj.integration.sms.SMSUtils;
import com.welvatro.zczj.utils.CountDownUtils;
import com.welvatro.zczj.utils.StringUtils;

public class CustomVertifyCodeView extends LinearLayout implements View.OnClickListener {
    private LinearLayout codePartLL = null;
    private EditText inputPhoneET = null;
    private EditText inputCodeET = null;
    private TextView getCodeTV = null;
    private View separatorView = null;
    private BaseActivity mActivity = null;
    private CountDownUtils countDownUtils = null;
    private SMSUtils smsUtils = null;
    private SMSListenering smsListenering = null;
    private String phone;//手机号码
    private String code;//验证码

    /**
     * None of the constructors inflates any content, so the view stays empty until initView is
     * called.
     */
    public CustomVertifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomVertifyCodeView(Context context) {
        this(context,null);
    }

    public CustomVertifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初使化控件
     * @param mActivity
     * @param smsListenering
     */
    public void initView(BaseActivity mActivity,SMSListenering smsListenering){
        this.mActivity = mActivity;
        this.smsListenering = smsListenering;
        // Inflating with a null root and then calling addView below makes the inflated tree a
        // single child of this LinearLayout.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.view_vertify_code,null,false);
        codePartLL = (LinearLayout) mView.findViewById(R.id.ll_codePart);
        inputPhoneET = (EditText) mView.findViewById(R.id.et_input_phone);
        inputCodeET = (EditText) mView.findViewById(R.id.et_input_code);
        getCodeTV = (TextView) mView.findViewById(R.id.tv_getCode);
        getCodeTV.setOnClickListener(this);
        separatorView = mView.findViewById(R.id.view_code_separator);

        // LayoutParams resolves to LinearLayout.LayoutParams here, so the code area spans the full
        // width and wraps its height.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        codePartLL.setLayoutParams(params);

        addView(mView);
        // initData and setListenering run only after the views are found, because both use the
        // fields set above; initData registers the listener passed into this method.
        initData();
        setListenering();
    }

    private void initData(){
        smsUtils = new SMSUtils();
        smsUtils.registerSMS(getContext(),smsListenering);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The screen is closing: its SMS listener goes with it, so a later code reaches no closed screen.
        smsUtils.unRegister();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_getCode://获取验证码
                getCode();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void getCode(){
        // The trimmed number is stored in phone, so getPhone reflects this read; an empty or
        // non-mobile number shows a toast and sends nothing.
        phone = inputPhoneET.getText().toString().trim();
        if(StringUtils.isNull(phone)){
            CustomToast.showToast(getContext(), MyConstants.INPUT_PHONE);
            return;
        }
        if(!StringUtils.isMobileNO(phone)){
            CustomToast.showToast(getContext(),MyConstants.INPUT_PHONE_ERROR);
            return;
        }
        // The progress dialog is left open here; sendMsg receives country code "86" and the bare
        // number.
        mActivity.showProgressDialog("");
        smsUtils.sendMsg("86",phone);
    }

    /**
     * 收到发送验证码成功
     */
    public void sendMessageSuccess(){
        // Starts the countdown on getCodeTV for MyConstants.SMS_COUNT_DOWN_SECONDS and disables
        // the text, so it cannot be tapped again while the count runs.
        countDownUtils = new CountDownUtils();
        countDownUtils.start(getContext(),getCodeTV,MyConstants.SMS_COUNT_DOWN_SECONDS);
        getCodeTV.setEnabled(false);
    }

    /**
     * 提交时调用
     * @return
     */
    public boolean submit(){
        // Returns true only when the number is non-empty, passes isMobileNO and the code area is
        // hidden, meaning it matches the stored number; every other path returns false after a
        // toast or after the code is submitted.
        phone = inputPhoneET.getText().toString().trim();
        code = inputCodeET.getText().toString();
        if(StringUtils.isNull(phone)){
            CustomToast.showToast(getContext(), MyConstants.INPUT_PHONE);
        }else if(!StringUtils.isMobileNO(phone)){
            CustomToast.showToast(getContext(),MyConstants.INPUT_PHONE_ERROR);
        }else {
            //只有注册的手机号和输入的手机号不同时
            if(codePartLL.getVisibility() == View.VISIBLE){
                if(StringUtils.isNull(code)){
                    CustomToast.showToast(getContext(),MyConstants.INPUT_CODE);
                }else {
                    // The code goes to SMSSDK for checking, but this call does not change the
                    // return value, which stays false.
                    SMSSDK.submitVerificationCode("86", phone, code);
                }
                return false;
            }else {
                return true;
            }
        }
        return false;
    }

    /**
     * 给输入手机号码添加监听事件
     */
    private void setListenering(){
        inputPhoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs on every edit, so the code area shows or hides as the user types.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入变化时判断
                isPhoneAgreementAboutInputAndRegist();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 当输入与注册账号、联系方式电话不符合时，显示验证码输入区域
     */
    public void isPhoneAgreementAboutInputAndRegist(){
        String phoneStr;
        // A non-empty stored contact number takes priority over the registered number.
        if(!StringUtils.isNull(MyConstants.SP_LIANXIPHONE)){
            phoneStr = MyConstants.SP_LIANXIPHONE;
        }else {
            phoneStr = MyConstants.SP_REGISTERPHONE;
        }
        phone = inputPhoneET.getText().toString().trim();
        // Example: with stored number A, typing B shows the code area and separator, while typing
        // A or clearing the field hides both.
        if(!phoneStr.equals(phone) && !phone.trim().equals("")){
            codePartLL.setVisibility(View.VISIBLE);
            separatorView.setVisibility(View.VISIBLE);
        }else {
            separatorView.setVisibility(View.GONE);
            codePartLL.setVisibility(View.GONE);
        }
    }

    /**
     * 返回输入手机号码
     * @return
     */
    public String getPhone(){
        // phone is null until getCode, submit or the text watcher first reads the field.
        return phone;
    }

    /**
     * 返回输入手机号码的输入框control
     * @return
     */
    public EditText getInputPhoneET() {
        return inputPhoneET;
    }
}
