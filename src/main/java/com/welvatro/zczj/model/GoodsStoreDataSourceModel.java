/*
 * Holds one page of goods-store listing data: a numeric success flag, a total count kept as text,
 * and the list xianhuo_arr of GoodsStoreModel entries. The outer class is the envelope and the
 * inner class is one entry. Every accessor stores or returns the field reference as given, with no
 * copying, parsing or checks. Until a setter runs, object fields are null, success is 0 and
 * isSelected is false.
 */
package com.welvatro.zczj.model;

import java.util.List;

public class GoodsStoreDataSourceModel {
	/**
	 * Defaults to 0 when never set, and this class gives no meaning to particular values, so
	 * callers decide which values count as success.
	 */
	private int success;
	/**
	 * Kept as a String, so a caller needing a number must parse it and handle null or non-numeric
	 * text itself; it is never checked against the size of xianhuo_arr.
	 */
	private String totalCount;
	private List<GoodsStoreModel> xianhuo_arr;

	public int getSuccess() {
		return success;
	}

	public void setSuccess(int success) {
		this.success = success;
	}

	/**
	 * Returns the stored list itself, so adding or removing entries through it changes this model;
	 * it is null until setXianhuo_arr is called.
	 */
	public List<GoodsStoreModel> getXianhuo_arr() {
		return xianhuo_arr;
	}

	public void setXianhuo_arr(List<GoodsStoreModel> xianhuo_arr) {
		this.xianhuo_arr = xianhuo_arr;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * Declared as a non-static inner class, so each instance carries a hidden reference to an
	 * enclosing GoodsStoreDataSourceModel, and plain Java code can only create one through an
	 * outer instance, as in outer.new GoodsStoreModel().
	 */
	public class GoodsStoreModel {
		private String id;
		private String xianhuo_title;
		private String xianhuo_shuliang;
		private String address;
		private String xianhuo_danjia;
		private String xianhuo_address;
		private String xianhuo_pinpai;
		private String xianhuo_baozhuang;
		private String xianhuo_leixing;
		private String xianhuo_xinghao;
		private String xianhuo_content;
		private String lianxi_person;
		private String lianxi_phone;
		private String u_shop_name;
		private String user_id;
		private String u_shop_logo;
		private String regdate;
		private List<RecommendProductImgModel> qita_arr;
		/**
		 * The array is handed out by getXianhuo_image and taken by setXianhuo_image without
		 * copying, so element writes by a caller show up in this entry.
		 */
		private String[] xianhuo_image;
		/**
		 * Selection state kept apart from the listing data; it starts false for each new instance
		 * and changes only through setSelected.
		 */
		private boolean isSelected = false;// 用于判断是否被选中

		public List<RecommendProductImgModel> getQita_arr() {
			return qita_arr;
		}

		public void setQita_arr(List<RecommendProductImgModel> qita_arr) {
			this.qita_arr = qita_arr;
		}

		public String getXianhuo_xinghao() {
			return xianhuo_xinghao;
		}

		public void setXianhuo_xinghao(String xianhuo_xinghao) {
			this.xianhuo_xinghao = xianhuo_xinghao;
		}

		public String getU_shop_logo() {
			return u_shop_logo;
		}

		public void setU_shop_logo(String u_shop_logo) {
			this.u_shop_logo = u_shop_logo;
		}

		public String getUser_id() {
			return user_id;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}

		public String getXianhuo_address() {
			return xianhuo_address;
		}

		public void setXianhuo_address(String xianhuo_address) {
			this.xianhuo_address = xianhuo_address;
		}

		public String getXianhuo_pinpai() {
			return xianhuo_pinpai;
		}

		public void setXianhuo_pinpai(String xianhuo_pinpai) {
			this.xianhuo_pinpai = xianhuo_pinpai;
		}

		public String getXianhuo_baozhuang() {
			return xianhuo_baozhuang;
		}

		public void setXianhuo_baozhuang(String xianhuo_baozhuang) {
			this.xianhuo_baozhuang = xianhuo_baozhuang;
		}

		public String getXianhuo_leixing() {
			return xianhuo_leixing;
		}

		public void setXianhuo_leixing(String xianhuo_leixing) {
			this.xianhuo_leixing = xianhuo_leixing;
		}

		public String getXianhuo_content() {
			return xianhuo_content;
		}

		public void setXianhuo_content(String xianhuo_content) {
			this.xianhuo_content = xianhuo_content;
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

		public String getU_shop_name() {
			return u_shop_name;
		}

		public void setU_shop_name(String u_shop_name) {
			this.u_shop_name = u_shop_name;
		}

		public String[] getXianhuo_image() {
			return xianhuo_image;
		}

		public void setXianhuo_image(String[] xianhuo_image) {
			this.xianhuo_image = xianhuo_image;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getXianhuo_title() {
			return xianhuo_title;
		}

		public void setXianhuo_title(String xianhuo_title) {
			this.xianhuo_title = xianhuo_title;
		}

		public String getXianhuo_shuliang() {
			return xianhuo_shuliang;
		}

		public void setXianhuo_shuliang(String xianhuo_shuliang) {
			this.xianhuo_shuliang = xianhuo_shuliang;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getXianhuo_danjia() {
			return xianhuo_danjia;
		}

		public void setXianhuo_danjia(String xianhuo_danjia) {
			this.xianhuo_danjia = xianhuo_danjia;
		}

		public String getRegdate() {
			return regdate;
		}

		public void setRegdate(String regdate) {
			this.regdate = regdate;
		}
	}
}
