/*
 * Holds one record of fifteen String fields with plain getters and setters. It implements
 * Serializable, so whole instances can be written and read through Java serialization.
 */
package com.welvatro.zczj.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes it, and bytes written with the earlier shape then fail to
 * deserialize with InvalidClassException.
 */
public class CertificationModel implements Serializable {
	/**
	 * Every field is a String, which is itself Serializable, so serializing an instance needs no
	 * extra handling for its fields.
	 */
	private String id;
	private String user_id;
	private String shop_name;
	private String shop_gufen_type;
	private String shop_address;
	private String shop_finddate;
	private String shop_owner;
	private String zhuce_number;
	private String zhuce_money;
	private String jingying_finishdate;
	private String dengji_jiguan;
	private String jingying_fanwei;
	private String zhizhao_pic;
	/**
	 * Free text; no setter here limits it to particular values.
	 */
	private String status;
	/**
	 * Also plain text, so any date handling must parse it wherever it is read.
	 */
	private String regdate;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getShop_name() {
		return shop_name;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	public String getShop_gufen_type() {
		return shop_gufen_type;
	}
	public void setShop_gufen_type(String shop_gufen_type) {
		this.shop_gufen_type = shop_gufen_type;
	}
	public String getShop_address() {
		return shop_address;
	}
	public void setShop_address(String shop_address) {
		this.shop_address = shop_address;
	}
	public String getShop_finddate() {
		return shop_finddate;
	}
	public void setShop_finddate(String shop_finddate) {
		this.shop_finddate = shop_finddate;
	}
	public String getShop_owner() {
		return shop_owner;
	}
	public void setShop_owner(String shop_owner) {
		this.shop_owner = shop_owner;
	}
	public String getZhuce_number() {
		return zhuce_number;
	}
	public void setZhuce_number(String zhuce_number) {
		this.zhuce_number = zhuce_number;
	}
	public String getZhuce_money() {
		return zhuce_money;
	}
	public void setZhuce_money(String zhuce_money) {
		this.zhuce_money = zhuce_money;
	}
	public String getJingying_finishdate() {
		return jingying_finishdate;
	}
	public void setJingying_finishdate(String jingying_finishdate) {
		this.jingying_finishdate = jingying_finishdate;
	}
	public String getDengji_jiguan() {
		return dengji_jiguan;
	}
	public void setDengji_jiguan(String dengji_jiguan) {
		this.dengji_jiguan = dengji_jiguan;
	}
	public String getJingying_fanwei() {
		return jingying_fanwei;
	}
	public void setJingying_fanwei(String jingying_fanwei) {
		this.jingying_fanwei = jingying_fanwei;
	}
	public String getZhizhao_pic() {
		return zhizhao_pic;
	}
	public void setZhizhao_pic(String zhizhao_pic) {
		this.zhizhao_pic = zhizhao_pic;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getRegdate() {
		return regdate;
	}
	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}
	
}
