/*
 * Plain holder of eleven String fields for one row, used by BearingsIndexDataSourceModel.blog_data
 * and FirstPageDataModel.xianlu_arr. The setters store values without checks, and the getters
 * return them as stored.
 */
package com.welvatro.zczj.model;

public class BearingsWlInfoModel {
	private String id;
	private String wuliuuser_id;
	private String qishidi;
	private String mudidi;
	private String shop_name;
	private String yongshi;
	/**
	 * Also text, so a missing value stays null rather than 0.
	 */
	private String jiage;
	private String type;
	private String lianxi_phone;
	private String regdate;
	/**
	 * Kept as a String, so comparing these values directly orders them as text: "10" sorts before
	 * "9". Parse them to numbers first if numeric order is needed.
	 */
	private String orderby;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getWuliuuser_id() {
		return wuliuuser_id;
	}
	public void setWuliuuser_id(String wuliuuser_id) {
		this.wuliuuser_id = wuliuuser_id;
	}
	public String getQishidi() {
		return qishidi;
	}
	public void setQishidi(String qishidi) {
		this.qishidi = qishidi;
	}
	public String getMudidi() {
		return mudidi;
	}
	public void setMudidi(String mudidi) {
		this.mudidi = mudidi;
	}
	public String getShop_name() {
		return shop_name;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	public String getYongshi() {
		return yongshi;
	}
	public void setYongshi(String yongshi) {
		this.yongshi = yongshi;
	}
	public String getJiage() {
		return jiage;
	}
	public void setJiage(String jiage) {
		this.jiage = jiage;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getLianxi_phone() {
		return lianxi_phone;
	}
	public void setLianxi_phone(String lianxi_phone) {
		this.lianxi_phone = lianxi_phone;
	}
	public String getRegdate() {
		return regdate;
	}
	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}
	public String getOrderby() {
		return orderby;
	}
	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}
	
}
