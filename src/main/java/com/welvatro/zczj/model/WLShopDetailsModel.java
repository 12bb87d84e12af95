/*
 * Holds one shop's details as twenty String properties, each with a getter that returns it and a
 * setter that replaces it, with no checks or conversions, so a field reads null until its setter
 * runs.
 */
package com.welvatro.zczj.model;

/**商家详情model*/
public class WLShopDetailsModel {
	private String id;
	private String phone;
	/**
	 * Kept and returned exactly as set; nothing in this class hashes, masks or clears it.
	 */
	private String password;
	private String shop_name;
	private String shop_address;
	private String lianxi_person;
	private String lianxi_phone;
	private String shop_logo;
	private String shop_pic;
	private String shop_content;
	private String shejihangye;
	private String zhuyaoxianlu;
	private String mianxiangdiqu;
	/**
	 * Stored as free text; no format check on the address is made here.
	 */
	private String ipaddress;
	private String lianxi_guphone;
	/**
	 * Not validated on set; BaseUtil.judgeEmail offers a pattern check that callers can apply
	 * before storing a value.
	 */
	private String email;
	private String chuanzhen;
	/**
	 * Both dates are plain text, so sorting or comparing them is left to callers, who must parse
	 * them in whatever format the source used.
	 */
	private String updatedate;
	private String regdate;
	/**
	 * Kept as a String like every other field, so numeric ordering needs parsing by the caller,
	 * and a non-numeric value is accepted as is.
	 */
	private String paiming;
	/**
	 * Accessor pairs keep the underscore field names, such as getShop_name and setLianxi_phone, so
	 * anything that maps by accessor name sees those exact spellings.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getShop_name() {
		return shop_name;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	public String getShop_address() {
		return shop_address;
	}
	public void setShop_address(String shop_address) {
		this.shop_address = shop_address;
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
	public String getShop_logo() {
		return shop_logo;
	}
	public void setShop_logo(String shop_logo) {
		this.shop_logo = shop_logo;
	}
	public String getShop_pic() {
		return shop_pic;
	}
	public void setShop_pic(String shop_pic) {
		this.shop_pic = shop_pic;
	}
	public String getShop_content() {
		return shop_content;
	}
	public void setShop_content(String shop_content) {
		this.shop_content = shop_content;
	}
	public String getShejihangye() {
		return shejihangye;
	}
	public void setShejihangye(String shejihangye) {
		this.shejihangye = shejihangye;
	}
	public String getZhuyaoxianlu() {
		return zhuyaoxianlu;
	}
	public void setZhuyaoxianlu(String zhuyaoxianlu) {
		this.zhuyaoxianlu = zhuyaoxianlu;
	}
	public String getMianxiangdiqu() {
		return mianxiangdiqu;
	}
	public void setMianxiangdiqu(String mianxiangdiqu) {
		this.mianxiangdiqu = mianxiangdiqu;
	}
	public String getIpaddress() {
		return ipaddress;
	}
	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}
	public String getLianxi_guphone() {
		return lianxi_guphone;
	}
	public void setLianxi_guphone(String lianxi_guphone) {
		this.lianxi_guphone = lianxi_guphone;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getChuanzhen() {
		return chuanzhen;
	}
	public void setChuanzhen(String chuanzhen) {
		this.chuanzhen = chuanzhen;
	}
	public String getUpdatedate() {
		return updatedate;
	}
	public void setUpdatedate(String updatedate) {
		this.updatedate = updatedate;
	}
	public String getRegdate() {
		return regdate;
	}
	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}
	public String getPaiming() {
		return paiming;
	}
	public void setPaiming(String paiming) {
		this.paiming = paiming;
	}
}
