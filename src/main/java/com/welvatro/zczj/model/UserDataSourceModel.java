/*
 * The reply carrying user or shop profile records, wrapped in a success flag and a list. Gson
 * fills it from keys with the same names.
 */
package com.welvatro.zczj.model;

import java.util.List;

/** 用户信息 */
public class UserDataSourceModel {
	private int success;
	/**
	 * The profile comes wrapped in a list.
	 */
	private List<UserInfoModel> details;

	public int getSuccess() {
		return success;
	}

	public List<UserInfoModel> getDetails() {
		return details;
	}

	/** 用户(店铺)资料 */
	public static class UserInfoModel {
		/**
		 * All fields are kept as text, as the server sends them. Numbers and codes such as
		 * shop_type have to be compared as strings.
		 */
		private String id;
		private String phone;// 注册手机号
		private String lianxi_person;
		private String lianxi_phone;
		private String shop_name;
		private String shop_logo;
		/**
		 * Compare it with the strings "1" or "2", not with integers.
		 */
		private String shop_type;// 1 生产型 2 贸易型
		private String shop_address;
		private String vip;

		public String getId() {
			return id;
		}

		public String getPhone() {
			return phone;
		}

		public String getLianxi_person() {
			return lianxi_person;
		}

		public String getLianxi_phone() {
			return lianxi_phone;
		}

		public String getShop_name() {
			return shop_name;
		}

		public String getShop_logo() {
			return shop_logo;
		}

		public String getShop_type() {
			return shop_type;
		}

		public String getShop_address() {
			return shop_address;
		}

		public String getVip() {
			return vip;
		}
	}
}
