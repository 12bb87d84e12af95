/*
 * Holds a shop details result: a success flag, a list of WLShopDetailsModel entries in
 * shop_details and a separate renzheng_arr list of CertificationModel. Both lists are null until
 * set and are returned without copying.
 */
package com.welvatro.zczj.model;

import java.util.List;

/**
 * 店铺详情页数据
 * 
 */
public class WLShopDetailsDataSourceModel {
	private int success;
	private List<WLShopDetailsModel> shop_details;
	private List<CertificationModel> renzheng_arr;// 认证图片

	public int getSuccess() {
		return success;
	}

	public void setSuccess(int success) {
		this.success = success;
	}

	public List<WLShopDetailsModel> getShop_details() {
		return shop_details;
	}

	public void setShop_details(List<WLShopDetailsModel> shop_details) {
		this.shop_details = shop_details;
	}

	public List<CertificationModel> getRenzheng_arr() {
		return renzheng_arr;
	}

	public void setRenzheng_arr(List<CertificationModel> renzheng_arr) {
		this.renzheng_arr = renzheng_arr;
	}
}
