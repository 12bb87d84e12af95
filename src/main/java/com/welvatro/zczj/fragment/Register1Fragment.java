/*
 * Drives the first registration step: the user enters a phone number, password and SMS code, and
 * the fragment checks them locally before handing the code to SMSSDK for verification. initView
 * binds the inputs and the get-code button. initData caps their lengths, records the container's
 * measured height in RegisterActivity and registers the SMS helper, which onDestroy unregisters.
 * Tapping the button validates the phone number and sends a code, and sendMessageSuccess then
 * starts a countdown on that button. next() stores the phone and password it read, so getPhone and
 * getPassword return them afterwards.
 */
package com.welvatro.zczj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.welvatro.zczj.R;
import com.welvatro.zczj.activity.RegisterActivity;
import com.welvatro.zczj.base.BaseFragment;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.sms.SMSUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.utils.CountDownUtils;
import com.welvatro.zczj.utils.StringUtils;
import com.welvatro.zczj.utils.ViewUtils;
import com.welvatro.zczj.view.CustomToast;

import org.json.JSONObject;

/**
 * 注册
 */
public class Register1Fragment extends BaseFragment {
	/**
	 * Static, so its value is shared by every instance and outlives this fragment; nothing in this
	 * class writes it.
	 */
	public static boolean isVerifyCodeSuccess = false;// 验证码是否输入正确
	// 验证码按钮
	public static TextView getCodeTV = null;

	public Register1Fragment mThis = this;
	private LinearLayout containerLL = null;
	private EditText phoneET = null;
	private EditText passwordET = null;
	private EditText codeET = null;

	private CountDownUtils countDownUtils = null;
	private SMSUtils smsUtils = null;

	/**
	 * Filled only by next(), so both stay empty until next() has run at least once.
	 */
	String phone = "";
	String password = "";

	@Override
	public View initView(Bundle savedInstanceState) {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.fragment_register1, null, false);
		containerLL = (LinearLayout) view
				.findViewById(R.id.ll_register1_container);
		phoneET = (EditText) view.findViewById(R.id.et_register_phone);
		passwordET = (EditText) view.findViewById(R.id.et_register_password);
		codeET = (EditText) view.findViewById(R.id.et_register_code);
		// Stored in a static field, so the button can be reached outside this instance, and it is
		// replaced whenever initView runs again.
		getCodeTV = (TextView) view.findViewById(R.id.tv_register_getCode);
		getCodeTV.setOnClickListener(this);
		return view;
	}

	@Override
	public void initData() {
		// 限制最大长度
		ViewUtils.setMaxLength(phoneET, 2,
				ViewUtils.PHONE_MAX_LENGTH);
		ViewUtils.setMaxLength(passwordET, 2,
				ViewUtils.PASSWORD_MAX_LENGTH);
		ViewUtils.setMaxLength(codeET, 2,
				ViewUtils.CODE_MAX_LENGTH);

		// Reads containerLL, so it needs initView to have run first.
		getContainerHeight();

		// The helper is registered here and unregistered in onDestroy, and every code request from
		// getCode goes through this one instance.
		smsUtils = new SMSUtils();
		// 注册短信
		smsUtils.registerSMS(getActivity(), MyConstants.registerActivity);
	}

	/**
	 * 获取高度
	 */
	public void getContainerHeight() {
		// Both measure specs are 0, which Android reads as UNSPECIFIED mode with size 0, so the
		// container reports its natural height without a parent limit; the value is published
		// through a static field of RegisterActivity.
		containerLL.measure(0, 0);
		RegisterActivity.register1Height = containerLL.getMeasuredHeight();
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
	public void onDestroy() {
		super.onDestroy();
		// 销毁短信
		smsUtils.unRegister();
	}

	@Override
	public void onClickView(View v) {
		switch (v.getId()) {
		case R.id.tv_register_getCode:// 获取验证码
			getCode();
			break;
		default:
			break;
		}
	}

	// 获取验证码
	private void getCode() {
		String phone = phoneET.getText().toString();
		// An empty input and a malformed number each show a toast and stop; only a valid number
		// opens the progress dialog and sends a code with country code 86.
		if (StringUtils.isNull(phone)) {
			CustomToast.showToast(getActivity(), MyConstants.INPUT_PHONE);
		} else if (!StringUtils.isMobileNO(phone)) {// 不是号码
			CustomToast.showToast(getActivity(), MyConstants.INPUT_PHONE_ERROR);
		} else {
			showProgressDialog("");
			smsUtils.sendMsg("86", phone);
		}
	}

	/**
	 * 发送短信成功
	 */
	public void sendMessageSuccess() {
		// 设置发送短信后的界面状态
		countDownUtils = new CountDownUtils();
		// The countdown runs on the same button the user tapped, for
		// MyConstants.SMS_COUNT_DOWN_SECONDS, and the button is disabled so further taps are
		// ignored.
		countDownUtils.start(getActivity(), getCodeTV, MyConstants.SMS_COUNT_DOWN_SECONDS);
		getCodeTV.setEnabled(false);
	}

	// 检验信息
	public boolean next() {
		// phone and password are stored in fields before validation, so even a failed check leaves
		// them holding the last input.
		phone = phoneET.getText().toString();
		password = passwordET.getText().toString();
		String code = codeET.getText().toString();
		// Checks run in order and stop at the first failure: empty phone, bad format, empty
		// password, password shorter than ViewUtils.PASSWORD_MIN_LENGTH, then empty code; only
		// when all pass is the code submitted to SMSSDK.
		if (StringUtils.isNull(phone)) {
			// 输入手机号码
			CustomToast.showToast(getActivity(), MyConstants.INPUT_PHONE);
		} else if (!StringUtils.isMobileNO(phone)) {// 不是号码
			// 您的手机号码格式错误
			CustomToast.showToast(getActivity(), MyConstants.INPUT_PHONE_ERROR);
		} else if (StringUtils.isNull(password)) {
			// 请输入密码
			CustomToast.showToast(getActivity(), MyConstants.INPUT_PASSWORD);
		} else if (password.length() < ViewUtils.PASSWORD_MIN_LENGTH) {// 密码最少6位数
			CustomToast.showToast(getActivity(), "密码至少输入6位！");
		} else if (StringUtils.isNull(code)) {
			// 请输入验证码
			CustomToast.showToast(getActivity(), MyConstants.INPUT_CODE);
		} else {
			SMSSDK.submitVerificationCode("86", phone, code);
		}
		// Returns false on every path, including after the code is submitted, so callers cannot
		// learn the verification outcome from this value.
		return false;
	}

	// 获取手机号码
	public String getPhone() {
		return phone;
	}

	public String getPassword() {
		return password;
	}
}
