/*
 * Holds a success flag, a totalCount kept as a String, and the BearingsWlShopModel list shop_arr,
 * each with a getter and setter that store and return the value unchanged.
 */
package com.welvatro.zczj.model;

import java.util.List;

/** 商家信息集合 */
public class WlShopDataSourceModel {
	private int success;
	private String totalCount;
	private List<BearingsWlShopModel> shop_arr;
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
	public List<BearingsWlShopModel> getShop_arr() {
		return shop_arr;
	}
	public void setShop_arr(List<BearingsWlShopModel> shop_arr) {
		this.shop_arr = shop_arr;
	}
}
