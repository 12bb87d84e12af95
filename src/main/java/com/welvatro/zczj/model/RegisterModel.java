/*
 * The registration reply: a success flag, an error text and the new user's id.
 */
package com.welvatro.zczj.model;

/** 注册 */
public class RegisterModel {
	private int success;
	private String error;
	private String user_id;

	public int getSuccess() {
		return success;
	}

	public String getError() {
		return error;
	}

	public String getUser_id() {
		return user_id;
	}
}
