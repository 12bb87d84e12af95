/*
 * Holds a merchant query result: a success flag, a total count as text, and two separate lists of
 * the inner MerchantModel, details and shop_arr. The outer and inner classes both implement
 * Serializable, and MerchantModel in turn holds lists of ProductCenterModel and
 * CertificationModel. Accessors store and return references as given, with no copying or checks.
 */
package com.welvatro.zczj.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable together with MerchantModel and the models its lists hold, so a loaded result can
 * go through Java serialization.
 */
public class MerchantDataSourceModel implements Serializable {
	/**
	 * Neither this class nor MerchantModel declares a serialVersionUID, so Java computes one from
	 * the class structure. Adding, removing or retyping a field changes that value and stops older
	 * serialized data from being read back.
	 */
	private int success;
	private String totalCount;
	/**
	 * details and shop_arr are independent: setting one leaves the other untouched, and each is
	 * null until its own setter runs.
	 */
	private List<MerchantModel> details;
	private List<MerchantModel> shop_arr;

	public List<MerchantModel> getShop_arr() {
		return shop_arr;
	}

	public void setShop_arr(List<MerchantModel> shop_arr) {
		this.shop_arr = shop_arr;
	}

	public List<MerchantModel> getDetails() {
		return details;
	}

	public void setDetails(List<MerchantModel> details) {
		this.details = details;
	}

	public int getSuccess() {
		return success;
	}

	public void setSuccess(int success) {
		this.success = success;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * As a non-static inner class it holds a hidden reference to the enclosing
	 * MerchantDataSourceModel. Serializing a MerchantModel therefore also writes out that
	 * enclosing object with its lists, and a new instance can only be made through an outer
	 * instance.
	 */
	public class MerchantModel implements Serializable {
		private String id;
		private String shop_name;
		private String shop_logo;
		private String shop_leixing;
		private String shop_pinpai;
		/**
		 * Kept as a String, so whatever marks membership is text that callers compare themselves;
		 * this class interprets neither it nor vipfinishtime.
		 */
		private String vip;// 是否是会员
		private String vipfinishtime;// 会员结束时间
		private String shop_content;// 智品描述
		private String shop_content1;// 智品描述
		private String lianxi_person;// 联系人
		private String lianxi_phone;// 联系电话
		private String shop_address;// 地址
		private String shop_type;
		private List<ProductCenterModel> zuixin_product_arr;
		private List<CertificationModel> renzheng_arr;// 认证图片

		public List<CertificationModel> getRenzheng_arr() {
			return renzheng_arr;
		}

		public void setRenzheng_arr(List<CertificationModel> renzheng_arr) {
			this.renzheng_arr = renzheng_arr;
		}

		public String getShop_type() {
			return shop_type;
		}

		public void setShop_type(String shop_type) {
			this.shop_type = shop_type;
		}

		public List<ProductCenterModel> getZuixin_product_arr() {
			return zuixin_product_arr;
		}

		public void setZuixin_product_arr(
				List<ProductCenterModel> zuixin_product_arr) {
			this.zuixin_product_arr = zuixin_product_arr;
		}

		public String getLianxi_person() {
			return lianxi_person;
		}

		public void setLianxi_person(String lianxi_person) {
			this.lianxi_person = lianxi_person;
		}

		public String getLianxi_phone() {
			return lianxi_phone;
		}

		public void setLianxi_phone(String lianxi_phone) {
			this.lianxi_phone = lianxi_phone;
		}

		public String getShop_address() {
			return shop_address;
		}

		public void setShop_address(String shop_address) {
			this.shop_address = shop_address;
		}

		public String getShop_content() {
			return shop_content;
		}

		public void setShop_content(String shop_content) {
			this.shop_content = shop_content;
		}

		public String getShop_content1() {
			return shop_content1;
		}

		public void setShop_content1(String shop_content1) {
			this.shop_content1 = shop_content1;
		}

		public String getVipfinishtime() {
			return vipfinishtime;
		}

		public void setVipfinishtime(String vipfinishtime) {
			this.vipfinishtime = vipfinishtime;
		}

		public String getVip() {
			return vip;
		}

		public void setVip(String vip) {
			this.vip = vip;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getShop_logo() {
			return shop_logo;
		}

		public void setShop_logo(String shop_logo) {
			this.shop_logo = shop_logo;
		}

		public String getShop_name() {
			return shop_name;
		}

		public void setShop_name(String shop_name) {
			this.shop_name = shop_name;
		}

		public String getShop_leixing() {
			return shop_leixing;
		}

		public void setShop_leixing(String shop_leixing) {
			this.shop_leixing = shop_leixing;
		}

		public String getShop_pinpai() {
			return shop_pinpai;
		}

		public void setShop_pinpai(String shop_pinpai) {
			this.shop_pinpai = shop_pinpai;
		}
	}
}
