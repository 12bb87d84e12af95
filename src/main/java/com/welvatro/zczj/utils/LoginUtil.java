/*
 * Declares LoginCallBack, a no-argument onLogin hook that callers implement.
 */
package com.welvatro.zczj.utils;

/**
 * 登录统一类
 */
public class LoginUtil {
	public interface LoginCallBack {
		void onLogin();
	}
}
