/*
 * Lets the signed-in user set a new password: initView binds the two password fields and the
 * confirm button, initData reads the stored user ID and registers an SMS listener, and confirm()
 * checks the input before sending one update-user-info request. The request callbacks open and
 * close a progress dialog and show toasts. Only the success callback closes the screen, so after a
 * failure or a network error the user stays on it and can try again.
 */
package com.welvatro.zczj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.sms.SMSListenering;
import com.welvatro.zczj.integration.sms.SMSUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.utils.CountDownUtils;
import com.welvatro.zczj.utils.SharedPreferencesUtils;
import com.welvatro.zczj.utils.StringUtils;
import com.welvatro.zczj.utils.ViewUtils;
import com.welvatro.zczj.view.CustomToast;

import org.json.JSONObject;

public class UpdatePasswordActivity extends BaseActivity implements
		SMSListenering{
	/**
	 * Refers to the activity inside callbacks, where it is passed as both the context and the
	 * listener.
	 */
	UpdatePasswordActivity mThis=this;
	ImageButton backIB;
	TextView titleTV;
	private Button confirmBtn;
	private EditText confirmNewPwdET,newPwdET;
	
	
	private CountDownUtils countDownUtils = null;
	private SMSUtils smsUtils=null;
	
	private String confirmNewPwdStr="",oldPwdStr="",newPwdStr="";
	private String inputPhoneStr="",inputCodeStr="";
	private String userId="";
	/**
	 * 初始化组件
	 */
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_update_password);
		backIB=(ImageButton) findViewById(R.id.imgbtn_left);
		backIB.setVisibility(View.VISIBLE);
		backIB.setOnClickListener(this);
		titleTV=(TextView) findViewById(R.id.tv_title);
		titleTV.setText("修改密码");
		confirmNewPwdET=(EditText) findViewById(R.id.et_updatePassword_confirmNewPwd);
		newPwdET=(EditText) findViewById(R.id.et_updatePassword_newPwd);
		confirmBtn=(Button) findViewById(R.id.btn_updatePassword_confirm);
		confirmBtn.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		/** 获取当前用户ID */
		userId=SharedPreferencesUtils.get(getApplication(), MyConstants.SP_USERID);
		ViewUtils.setMaxLength(newPwdET, 2, ViewUtils.PASSWORD_MAX_LENGTH);
		ViewUtils.setMaxLength(confirmNewPwdET, 2, ViewUtils.PASSWORD_MAX_LENGTH);
		// The SMS helper is created and registered here and unregistered in onDestroy, so
		// onDestroy relies on initData having run first.
		smsUtils=new SMSUtils();
		smsUtils.registerSMS(mThis, mThis);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		smsUtils.unRegister();
	}
	
	/**
	 * 刷新数据（数据发生改变的时候）
	 */
	public void refreshNetworkData() {

	}

	
	private void submitUserInfoData(){
		// Only the user ID and the new password carry values; every other profile field is sent as
		// an empty string.
		NetworkRequest.requestUpdateUserInfoData(mThis,userId,"","","","",newPwdStr,"");
	}
	
	/**
	 * 事件监听
	 */
	public void setListener() {

	}

	@Override
	public void onRequestStart(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case UPDATE_USER_INFO:
			// The dialog opened here is closed by whichever of the success, failure or
			// network-error callbacks fires.
			showProgressDialog("");
			break;

		default:
			break;
		}
	}

	@Override
	public void onRequestSucccess(JSONObject jsonObject,
			NetworkConstants networkConstants) {
		switch (networkConstants) {
		case UPDATE_USER_INFO:
			try {
				// optInt gives 0 when "success" is missing or not numeric, so such a reply is
				// reported as a failure.
				int success = jsonObject.optInt("success");
				if (success==1) {
					CustomToast.showToast(getApplicationContext(), "修改密码成功！");
				}else{
					CustomToast.showToast(getApplicationContext(), "修改密码失败！");
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		cancelProgressDialog();
		// The screen closes after any success callback, whether the server sent 1 or not.
		mThis.finish();
	}
	
	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
	
		switch (networkConstants) {
		case UPDATE_USER_INFO:
			
			break;

		default:
			break;
		}

		cancelProgressDialog();
	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case UPDATE_USER_INFO:
			// A network error leaves the screen open with the typed passwords still in the fields.
			CustomToast.showToast(this.getApplicationContext(), "获取信息失败");
			break;

		default:
			break;
		}

		cancelProgressDialog();
	}

	@Override
	public void onClickView(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_left:{
			mThis.finish();
			break;
		}
		case R.id.tv_updatePassword_getCode:{
			//获取验证码
			getCode();
			break;
		}
		case R.id.btn_updatePassword_confirm:{
			confirm();
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * 更改密码
	 */
	private void confirm(){
		// Both entries are trimmed, so "abc123 " and "abc123" compare as equal.
		confirmNewPwdStr=confirmNewPwdET.getText().toString().trim();
		newPwdStr=newPwdET.getText().toString().trim();
		// Checks run in order (empty, too short, mismatch) and only the first failing one is
		// shown, so an empty new password reports emptiness even when the confirmation differs.
		if (StringUtils.isNull(newPwdStr)) {
			CustomToast.showToast(getApplicationContext(), "请输入新密码！");
		}else if(newPwdStr.length()<ViewUtils.PASSWORD_MIN_LENGTH){
			CustomToast.showToast(getApplicationContext(), "密码至少输入6位！");
		}else if (!confirmNewPwdStr.equals(newPwdStr)) {
			CustomToast.showToast(getApplicationContext(), "两次输入密码不一致！");
		}
		else{
		    // Reached only when the new password is present, long enough and equal to the
		    // confirmation.
		    submitUserInfoData();
		}
	}
	

	private void getCode(){
	}

	public void sendMessageSuccess() {
	}
	@Override
	public void verifyCodeSuccess() {
	}
	@Override
	public void sendMsgSuccess() {
	}
	@Override
	public void sendMsgFailed() {	
	}
	
}
