/*
 * Callback contract through which SMSUtils reports a code sent, a code verified, or a send that
 * failed.
 */
package com.welvatro.zczj.integration.sms;

/**
 * 验证码发送监听器
 */
public interface SMSListenering {
	public void sendMsgSuccess(); // 发送短信验证码成功
	public void verifyCodeSuccess(); // 验证码验证成功
	public void sendMsgFailed(); //发送短信验证失败
}
