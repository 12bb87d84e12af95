/*
 * Groups a success code with two lists: shop entries and BearingsWlInfoModel entries, the same row
 * type that FirstPageDataModel uses for xianlu_arr. Both lists stay null until their setters run.
 */
package com.welvatro.zczj.model;

import java.util.List;

/**
 * 物流(首页)数据
 */
public class BearingsIndexDataSourceModel {
	private int success;
	private List<BearingsWlShopModel> shop_data;
	private List<BearingsWlInfoModel> blog_data;
	
	
	public int getSuccess() {
		return success;
	}
	public void setSuccess(int success) {
		this.success = success;
	}
	public List<BearingsWlShopModel> getShop_data() {
		return shop_data;
	}
	public void setShop_data(List<BearingsWlShopModel> shop_data) {
		this.shop_data = shop_data;
	}
	public List<BearingsWlInfoModel> getBlog_data() {
		return blog_data;
	}
	public void setBlog_data(List<BearingsWlInfoModel> blog_data) {
		this.blog_data = blog_data;
	}
	
}
