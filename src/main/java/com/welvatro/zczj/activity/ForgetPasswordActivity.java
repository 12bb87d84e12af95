/*
 * Resets an account password by SMS. getCode validates the phone and asks SMSUtils to send a code
 * to that +86 number, and the sendMsgSuccess callback then starts a countdown on the get-code
 * text. confirm validates the phone, the new password and the code, then submits the code to
 * SMSSDK. The new password is sent to the server only from the verifyCodeSuccess callback, and the
 * server's reply is reported by toast. smsUtils is registered in initData with this activity as
 * listener and unregistered in onDestroy.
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
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.utils.CountDownUtils;
import com.welvatro.zczj.utils.StringUtils;
import com.welvatro.zczj.utils.ViewUtils;
import com.welvatro.zczj.view.CustomToast;

import org.json.JSONObject;

/**
 * 忘记密码界面（用于修改密码）
 */
public class ForgetPasswordActivity extends BaseActivity implements SMSListenering{

	ForgetPasswordActivity mThis = this;

	ImageButton backIB;// 返回IB
	TextView titleTV;// 标题
	private EditText newPwdET;// 输入新密码
	private EditText confirmNewPwdET;// 再次输入新密码
	private EditText inputPhoneET;// 输入手机号
	private EditText inputCodeET;// 输入验证码
	private TextView getCodeTV;// 获取验证码
	private Button confirmBtn;// 确定

	private CountDownUtils countDownUtils = null;// 计时器获取验证码的逻辑实现类
	private SMSUtils smsUtils = null;// 短信验证接口，用于获取短信验证码
	/**
	 * Filled by confirm from the trimmed field text; submitUserInfoData reads the phone and new
	 * password later, when verification succeeds, so it sends the values that were checked at
	 * submit time.
	 */
	private String confirmNewPwdStr = "";// 再次输入的新密码
	private String newPwdStr = "";// 新密码
	private String inputPhoneStr = "";// 输入的电话号码
	private String inputCodeStr = "";// 输入的验证码

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_forget_password);
		
		backIB = (ImageButton) findViewById(R.id.imgbtn_left);
		backIB.setVisibility(View.VISIBLE);
		backIB.setOnClickListener(this);
		titleTV = (TextView) findViewById(R.id.tv_title);
		titleTV.setText("忘记密码");
		newPwdET = (EditText) findViewById(R.id.et_forgetPassword_newPwd);
		confirmNewPwdET = (EditText) findViewById(R.id.et_forgetPassword_confirmNewPwd);

		inputPhoneET = (EditText) findViewById(R.id.et_forgetPassword_inputPhone);

		inputCodeET = (EditText) findViewById(R.id.et_forgetPassword_registCode);
		getCodeTV = (TextView) findViewById(R.id.tv_forgetPassword_getCode);
		getCodeTV.setOnClickListener(this);

		confirmBtn = (Button) findViewById(R.id.btn_forgetPassword_confirm);
		confirmBtn.setOnClickListener(this);
	}

	@Override
	public void initData() {
		ViewUtils.setMaxLength(inputPhoneET, 2,
				ViewUtils.PHONE_MAX_LENGTH);
		ViewUtils.setMaxLength(newPwdET, 2,
				ViewUtils.PASSWORD_MAX_LENGTH);
		ViewUtils.setMaxLength(inputCodeET, 2,
				ViewUtils.CODE_MAX_LENGTH);
		smsUtils = new SMSUtils();
		// Registers this activity as the SMS listener, so sendMsgSuccess, sendMsgFailed and
		// verifyCodeSuccess are called back here; onDestroy undoes it.
		smsUtils.registerSMS(mThis, mThis);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		smsUtils.unRegister();
	}

	@Override
	public void refreshNetworkData() {
	}

	/**
	 * 向服务器提交修改后的密码信息
	 */
	private void submitUserInfoData(){
		// Reached only from verifyCodeSuccess, so the password change goes out just after the SMS
		// code checks out; only the phone and the new password carry values here.
		NetworkRequest.requestUpdateUserInfoData(mThis,"-1", inputPhoneStr, "", "","",newPwdStr,"");
	}
	
	@Override
	public void setListener() {
	}

	@Override
	public void onRequestStart(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case UPDATE_USER_INFO://修改密码
			showProgressDialog("");
			break;

		default:
			break;
		}
	}

	/**
	 * 修改密码请求返回
	 */
	@Override
	public void onRequestSucccess(JSONObject resultObject,
			NetworkConstants networkConstants) {
		switch (networkConstants) {
		case UPDATE_USER_INFO://修改密码
			try {
				// optInt yields 0 when success is missing or not numeric, so anything but 1 shows
				// the failure toast.
				if (resultObject.optInt("success") == 1) {
					CustomToast.showToast(getApplicationContext(),"修改密码"+"成功！");
				} else {
					CustomToast.showToast(getApplicationContext(),"修改密码"+"失败！");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
		// Runs for every request key, closing the dialog opened in onRequestStart.
		cancelProgressDialog();
	}

	
	
	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
		switch (networkConstants) {
		default:
			break;
		}
		cancelProgressDialog();
	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case UPDATE_USER_INFO://修改密码
			CustomToast.showToast(getApplicationContext(),"获取信息失败");
			break;

		default:
			break;
		}
		cancelProgressDialog();
	}

	@Override
	public void onClickView(View v) {
		switch (v.getId()) {
		case R.id.tv_forgetPassword_getCode://获取验证码
			getCode();//获取验证码
			break;

		case R.id.btn_forgetPassword_confirm://确认
			confirm();
			break;

		case R.id.imgbtn_left://返回
			mThis.finish();
			break;
		}
	}

	/**
	 * 校验输入，两次新密码一致后提交短信验证码
	 */
	private void confirm() {
		// Each press re-reads all four fields; the checks run in order and only the first failing
		// one shows a toast.
		confirmNewPwdStr = confirmNewPwdET.getText().toString().trim();
		newPwdStr = newPwdET.getText().toString().trim();
		inputPhoneStr = inputPhoneET.getText().toString().trim();
		inputCodeStr = inputCodeET.getText().toString().trim();

		if (StringUtils.isNull(inputPhoneStr)) {
			CustomToast.showToast(getApplicationContext(),
					MyConstants.INPUT_PHONE);
		} else if (!StringUtils.isMobileNO(inputPhoneStr)) {// 输入的电话号码不合法
			CustomToast.showToast(getApplicationContext(),
					MyConstants.INPUT_PHONE_ERROR);
		} else if (StringUtils.isNull(newPwdStr)) {
			CustomToast.showToast(getApplicationContext(),
					"请输入新密码！");
		} else if (newPwdStr.length() < ViewUtils.PASSWORD_MIN_LENGTH) {
			CustomToast.showToast(getApplicationContext(), "密码至少输入6位！");
		} else if(!confirmNewPwdStr.equals(newPwdStr)){//两次输入密码不一致
			CustomToast.showToast(getApplicationContext(), "两次输入密码不一致！");
		}else if (StringUtils.isNull(inputCodeStr)) {
			CustomToast.showToast(getApplicationContext(),
					MyConstants.INPUT_CODE);
		} else {
			// This dialog stays up until verifyCodeSuccess closes it; the server update then opens
			// its own through onRequestStart.
			showProgressDialog("");
			// 提交短信验证码，验证成功后再向服务器提交
			SMSSDK.submitVerificationCode("86",
					inputPhoneStr, inputCodeStr);
		}
	}

	/**
	 * 获取验证码
	 */
	private void getCode() {
		String phone = inputPhoneET.getText().toString().trim();
		if (StringUtils.isNull(phone)) {
			CustomToast.showToast(getApplicationContext(),
					MyConstants.INPUT_PHONE);
		} else if (!StringUtils.isMobileNO(phone)) {// 输入的电话号码不合法
			CustomToast.showToast(getApplicationContext(),
					MyConstants.INPUT_PHONE_ERROR);
		} else {
			showProgressDialog("");
			// The dialog opened here is closed by sendMsgSuccess or sendMsgFailed.
			smsUtils.sendMsg("86", phone);
		}
	}


	public void sendMessageSuccess() {
		countDownUtils = new CountDownUtils();
		countDownUtils.start(getApplicationContext(), getCodeTV, MyConstants.SMS_COUNT_DOWN_SECONDS);
		// The get-code text is disabled while the countdown shows on it.
		getCodeTV.setEnabled(false);
	}

	@Override
	public void verifyCodeSuccess() {
		cancelProgressDialog();
		submitUserInfoData();
	}

	@Override
	public void sendMsgSuccess() {
		sendMessageSuccess();
		cancelProgressDialog();
	}

	@Override
	public void sendMsgFailed() {
		// Only the dialog is closed; the get-code text stays enabled, so the user can request a
		// code again.
		cancelProgressDialog();
	}

}
