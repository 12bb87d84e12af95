/*
 * The login reply: a success flag, an error text and the user record list, filled by Gson from
 * same-named keys.
 */
package com.welvatro.zczj.model;

import java.util.List;

/** 登录 */
public class LoginDataSourceModel {
	private int success;
	private String error;
	/**
	 * The user record comes wrapped in a list.
	 */
	private List<LoginModel> user_info;

	public int getSuccess() {
		return success;
	}

	public String getError() {
		return error;
	}

	public List<LoginModel> getUser_info() {
		return user_info;
	}

	/** 登录用户：与用户信息的字段相同 */
	public static class LoginModel extends UserDataSourceModel.UserInfoModel {
	}
}
