/*
 * One recommended picture's id, with separate image fields for product items and stock items.
 */
package com.welvatro.zczj.model;

/** 同类推荐图片：产品用product_image，现货用xianhuo_image */
public class RecommendProductImgModel {
	private String id;
	private String product_image;
	private String xianhuo_image;

	public String getId() {
		return id;
	}

	/**
	 * Filled only when the JSON has a "product_image" key, and null otherwise.
	 */
	public String getProduct_image() {
		return product_image;
	}

	public String getXianhuo_image() {
		return xianhuo_image;
	}
}
