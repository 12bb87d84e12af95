/*
 * Combines a success code and seven lists of other models into one object, each with a getter and
 * setter. The getters return the stored list itself, so changes made to a returned list also show
 * up here. Each list stays null until its setter runs.
 */
package com.welvatro.zczj.model;

import com.welvatro.zczj.integration.pulltorefresh_and_ad.AdImage;

import java.util.List;

/**
 * 首页数据源
 */
public class FirstPageDataModel {
	private int success;
	private List<AdImage> lunbotu_arr;		//轮播图数据
	private List<PurchaseInfoModel> caigou_arr;//采购日报
	private List<ProductCenterModel> product_arr;//商品分类
	/**
	 * Uses the nested GoodsStoreModel type from GoodsStoreDataSourceModel, so renaming or moving
	 * that nested class breaks this field and its accessors.
	 */
	private List<GoodsStoreDataSourceModel.GoodsStoreModel> xianhuo_arr;	//现货集市
	/**
	 * Has the same element type as BearingsIndexDataSourceModel.blog_data, so a field change in
	 * BearingsWlInfoModel affects both.
	 */
	private List<BearingsWlInfoModel> xianlu_arr;//轴承物流信息
	private List<ProfessionModel> hangye_arr;	//行业热点
	private List<ExhibitModel> zhanhui_arr;	//会展信息
	
	public int getSuccess() {
		return success;
	}
	public void setSuccess(int success) {
		this.success = success;
	}
	public List<AdImage> getLunbotu_arr() {
		return lunbotu_arr;
	}
	public void setLunbotu_arr(List<AdImage> lunbotu_arr) {
		this.lunbotu_arr = lunbotu_arr;
	}
	public List<PurchaseInfoModel> getCaigou_arr() {
		return caigou_arr;
	}
	public void setCaigou_arr(List<PurchaseInfoModel> caigou_arr) {
		this.caigou_arr = caigou_arr;
	}
	public List<ProductCenterModel> getProduct_arr() {
		return product_arr;
	}
	public void setProduct_arr(List<ProductCenterModel> product_arr) {
		this.product_arr = product_arr;
	}
	public List<GoodsStoreDataSourceModel.GoodsStoreModel> getXianhuo_arr() {
		return xianhuo_arr;
	}
	public void setXianhuo_arr(List<GoodsStoreDataSourceModel.GoodsStoreModel> xianhuo_arr) {
		this.xianhuo_arr = xianhuo_arr;
	}
	public List<BearingsWlInfoModel> getXianlu_arr() {
		return xianlu_arr;
	}
	public void setXianlu_arr(List<BearingsWlInfoModel> xianlu_arr) {
		this.xianlu_arr = xianlu_arr;
	}
	public List<ProfessionModel> getHangye_arr() {
		return hangye_arr;
	}
	public void setHangye_arr(List<ProfessionModel> hangye_arr) {
		this.hangye_arr = hangye_arr;
	}
	public List<ExhibitModel> getZhanhui_arr() {
		return zhanhui_arr;
	}
	public void setZhanhui_arr(List<ExhibitModel> zhanhui_arr) {
		this.zhanhui_arr = zhanhui_arr;
	}
	
}
