/*
 * Holds one purchase request record as plain mutable fields, most of them Strings, together with
 * an image array, a list of other images, a list of OfferListModel entries and a local selection
 * flag. A second group of fields with the sub_ prefix, plus wantbuy_id, danjia and tianshu, sits
 * beside the unprefixed ones. The two groups are stored separately, and no method copies or
 * reconciles values between them. Accessors store and return references as given.
 */
package com.welvatro.zczj.model;

import java.util.List;

public class PurchaseInfoModel {
	private String id;
	private String user_id;//" => 用户ID
	private String content;//" => 描述
	/**
	 * The array from getImage is the stored one, so element writes by a caller change this model;
	 * it is null until setImage runs.
	 */
	private String[] image;//" => 图片(图片1)
	private String xinghao;//" => 型号
	private String shuliang;//" => 数量
	private String lianxi_person;//" => 联系人
	private String lianxi_phone;//" => 联系电话
	private String jiaohuo_address;//" => 交货地址
	/**
	 * finishtime and regdate are plain text, and no date parsing or ordering check happens here,
	 * so comparing them is left to callers.
	 */
	private String finishtime;//" => 接单截至日期
	private String regdate;//" => 发布日期
	private String paiming;//" => 排名
	private String jiedan;//" => 接单
	/**
	 * The element type is RecommendImgModel, unlike the RecommendProductImgModel used by the
	 * qita_arr fields of ProductCenterModel and GoodsStoreModel, so these lists are not
	 * interchangeable.
	 */
	private List<RecommendImgModel> qita_arr;//" => 其他图片

	/**
	 * Null until setBaojia_arr runs and returned by reference, so list changes made through
	 * getBaojia_arr affect this record.
	 */
	private List<OfferListModel> baojia_arr;
	private String danjia;

	/**
	 * Setting a sub_ field never touches its unprefixed counterpart; for example, setSub_content
	 * leaves content unchanged, so callers must pick the group they mean.
	 */
	private String sub_id;
	private String sub_user_id;
	private String sub_content;
	private String sub_xinghao;
	private String sub_lianxi_person;
	private String sub_lianxi_phone;
	private String sub_jiaohuo_address;
	private String sub_regdate;
	private String sub_finishtime;
	private String wantbuy_id;
	/**
	 * tianshu and danjia are Strings like the rest, so any numeric use needs parsing and handling
	 * of null or non-numeric text.
	 */
	private String tianshu;

	public List<OfferListModel> getBaojia_arr() {
		return baojia_arr;
	}

	public String getTianshu() {
		return tianshu;
	}

	public void setTianshu(String tianshu) {
		this.tianshu = tianshu;
	}

	public String getDanjia() {
		return danjia;
	}

	public void setDanjia(String danjia) {
		this.danjia = danjia;
	}

	public String getWantbuy_id() {
		return wantbuy_id;
	}

	public void setWantbuy_id(String wantbuy_id) {
		this.wantbuy_id = wantbuy_id;
	}

	public String getSub_id() {
		return sub_id;
	}

	public void setSub_id(String sub_id) {
		this.sub_id = sub_id;
	}

	public String getSub_user_id() {
		return sub_user_id;
	}

	public void setSub_user_id(String sub_user_id) {
		this.sub_user_id = sub_user_id;
	}

	public String getSub_content() {
		return sub_content;
	}

	public void setSub_content(String sub_content) {
		this.sub_content = sub_content;
	}

	public String getSub_xinghao() {
		return sub_xinghao;
	}

	public void setSub_xinghao(String sub_xinghao) {
		this.sub_xinghao = sub_xinghao;
	}

	public String getSub_lianxi_person() {
		return sub_lianxi_person;
	}

	public void setSub_lianxi_person(String sub_lianxi_person) {
		this.sub_lianxi_person = sub_lianxi_person;
	}

	public String getSub_lianxi_phone() {
		return sub_lianxi_phone;
	}

	public void setSub_lianxi_phone(String sub_lianxi_phone) {
		this.sub_lianxi_phone = sub_lianxi_phone;
	}

	public String getSub_jiaohuo_address() {
		return sub_jiaohuo_address;
	}

	public void setSub_jiaohuo_address(String sub_jiaohuo_address) {
		this.sub_jiaohuo_address = sub_jiaohuo_address;
	}

	public String getSub_regdate() {
		return sub_regdate;
	}

	public void setSub_regdate(String sub_regdate) {
		this.sub_regdate = sub_regdate;
	}

	public String getSub_finishtime() {
		return sub_finishtime;
	}

	public void setSub_finishtime(String sub_finishtime) {
		this.sub_finishtime = sub_finishtime;
	}

	public String[] getImage() {
		return image;
	}

	public void setImage(String[] image) {
		this.image = image;
	}

	public void setBaojia_arr(List<OfferListModel> baojia_arr) {
		this.baojia_arr = baojia_arr;
	}

	public List<RecommendImgModel> getQita_arr() {
		return qita_arr;
	}

	public void setQita_arr(List<RecommendImgModel> qita_arr) {
		this.qita_arr = qita_arr;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getXinghao() {
		return xinghao;
	}

	public void setXinghao(String xinghao) {
		this.xinghao = xinghao;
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

	public String getJiaohuo_address() {
		return jiaohuo_address;
	}

	public void setJiaohuo_address(String jiaohuo_address) {
		this.jiaohuo_address = jiaohuo_address;
	}

	public String getPaiming() {
		return paiming;
	}

	public void setPaiming(String paiming) {
		this.paiming = paiming;
	}

	public String getJiedan() {
		return jiedan;
	}

	public void setJiedan(String jiedan) {
		this.jiedan = jiedan;
	}

	/**
	 * Placed among the accessors; it starts false for each instance and changes only through
	 * setSelected, independently of any data field.
	 */
	private boolean isSelected = false;//是否被选中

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getShuliang() {
		return shuliang;
	}

	public void setShuliang(String shuliang) {
		this.shuliang = shuliang;
	}

	public String getFinishtime() {
		return finishtime;
	}

	public void setFinishtime(String finishtime) {
		this.finishtime = finishtime;
	}

	public String getRegdate() {
		return regdate;
	}

	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}

}
