/*
 * Holds one product record as plain mutable fields, mostly Strings, plus an image array, a list of
 * other images and a local selection flag. It implements Serializable, and both
 * ProductCenter_ListModel and MerchantDataSourceModel.MerchantModel keep lists of it. Every
 * accessor stores or returns the field directly, with no copying, parsing or validation.
 */
package com.welvatro.zczj.model;

import java.io.Serializable;
import java.util.List;

/**
 * 智品中心数据
 * 
 */
public class ProductCenterModel implements Serializable {
	/**
	 * No serialVersionUID is declared, so the computed one changes whenever fields are added,
	 * removed or retyped, and instances serialized before such a change will not read back.
	 */
	private String id;
	private String product_title;//" => 产品名称
	private String product_content;//" => 产品描述
	private String product_leixing;//" => 产品类型
	private String product_pinpai;//" => 品牌
	private String product_xinghao;//" => 型号
	/**
	 * Numeric-looking values such as product_danjia, product_shuliang and paiming are Strings, so
	 * any arithmetic or sorting by them needs parsing by the caller, which must allow for null or
	 * non-numeric text.
	 */
	private String product_danjia;//" => 单价
	private String product_shuliang;//" => 数量
	private String product_baozhuang;//" => 包装
	private String lianxi_person;//" => 联系人
	private String lianxi_phone;//" => 联系电话
	private String u_id;//" => 用户ID
	private String address;//" => 发布地址
	private String paiming;//" => 排名
	private String regdate;//" => 时间
	/**
	 * Stored as text, and no set of allowed values is enforced here.
	 */
	private String status;//" => 状态
	private String tuijian;//" => 是否推荐
	private String u_shop_name;
	private String u_shop_logo;
	private String[] product_image;//" =>   图片
	private String vip;//vip标识

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getU_shop_name() {
		return u_shop_name;
	}

	public void setU_shop_name(String u_shop_name) {
		this.u_shop_name = u_shop_name;
	}

	public String getU_shop_logo() {
		return u_shop_logo;
	}

	public void setU_shop_logo(String u_shop_logo) {
		this.u_shop_logo = u_shop_logo;
	}

	/**
	 * Returns the array itself, so writes to its elements by a caller change this model.
	 */
	public String[] getProduct_image() {
		return product_image;
	}

	public void setProduct_image(String[] product_image) {
		this.product_image = product_image;
	}

	/**
	 * Returns the list without copying; it is null until setQita_arr runs.
	 */
	public List<RecommendProductImgModel> getQita_arr() {
		return qita_arr;
	}

	public void setQita_arr(List<RecommendProductImgModel> qita_arr) {
		this.qita_arr = qita_arr;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Declared after the accessors that use it; where a field sits in the class body has no effect
	 * on those methods.
	 */
	private List<RecommendProductImgModel> qita_arr;//" =>其他图片

	/**
	 * An ordinary non-transient field, so the current selection state is part of the serialized
	 * form and survives a serialize and deserialize round trip.
	 */
	private boolean isSelected = false;//是否被选中

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProduct_title() {
		return product_title;
	}

	public void setProduct_title(String product_title) {
		this.product_title = product_title;
	}

	public String getProduct_content() {
		return product_content;
	}

	public void setProduct_content(String product_content) {
		this.product_content = product_content;
	}

	public String getProduct_leixing() {
		return product_leixing;
	}

	public void setProduct_leixing(String product_leixing) {
		this.product_leixing = product_leixing;
	}

	public String getProduct_pinpai() {
		return product_pinpai;
	}

	public void setProduct_pinpai(String product_pinpai) {
		this.product_pinpai = product_pinpai;
	}

	public String getProduct_xinghao() {
		return product_xinghao;
	}

	public void setProduct_xinghao(String product_xinghao) {
		this.product_xinghao = product_xinghao;
	}

	public String getProduct_danjia() {
		return product_danjia;
	}

	public void setProduct_danjia(String product_danjia) {
		this.product_danjia = product_danjia;
	}

	public String getProduct_shuliang() {
		return product_shuliang;
	}

	public void setProduct_shuliang(String product_shuliang) {
		this.product_shuliang = product_shuliang;
	}

	public String getProduct_baozhuang() {
		return product_baozhuang;
	}

	public void setProduct_baozhuang(String product_baozhuang) {
		this.product_baozhuang = product_baozhuang;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPaiming() {
		return paiming;
	}

	public void setPaiming(String paiming) {
		this.paiming = paiming;
	}

	public String getRegdate() {
		return regdate;
	}

	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTuijian() {
		return tuijian;
	}

	public void setTuijian(String tuijian) {
		this.tuijian = tuijian;
	}

}
