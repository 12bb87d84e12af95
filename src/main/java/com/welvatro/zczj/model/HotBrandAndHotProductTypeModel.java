/*
 * Carries two lists side by side with a numeric success flag: remen_leixing_arr reuses the nested
 * ProductTypeModel type of ProductTypeDataSouorceModel, and remen_pinpai_arr holds HotBrandModel
 * entries. Both lists are null until set and are returned without copying.
 */
package com.welvatro.zczj.model;

import java.util.List;

/**
 * 热门品牌和热门产品类型
 * 
 */
public class HotBrandAndHotProductTypeModel {
	private int success;
	private List<ProductTypeDataSouorceModel.ProductTypeModel> remen_leixing_arr;
	private List<HotBrandModel> remen_pinpai_arr;

	public int getSuccess() {
		return success;
	}

	public void setSuccess(int success) {
		this.success = success;
	}

	public List<ProductTypeDataSouorceModel.ProductTypeModel> getRemen_leixing_arr() {
		return remen_leixing_arr;
	}

	public void setRemen_leixing_arr(List<ProductTypeDataSouorceModel.ProductTypeModel> remen_leixing_arr) {
		this.remen_leixing_arr = remen_leixing_arr;
	}

	public List<HotBrandModel> getRemen_pinpai_arr() {
		return remen_pinpai_arr;
	}

	public void setRemen_pinpai_arr(List<HotBrandModel> remen_pinpai_arr) {
		this.remen_pinpai_arr = remen_pinpai_arr;
	}

}
