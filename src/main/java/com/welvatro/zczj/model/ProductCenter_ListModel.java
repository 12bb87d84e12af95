package com.welvatro.zczj.model;

import java.util.List;

public class ProductCenter_ListModel {
	/**
	 * Stays 0 if never set.
	 */
	private int success;
	/**
	 * Text, not a number, and not tied to product_arr.size(); parse it before arithmetic.
	 */
	private String totalCount;// 智品总数量
	private List<ProductCenterModel> product_arr;// 智品列表

	public int getSuccess() {
		return success;
	}

	public void setSuccess(int success) {
		this.success = success;
	}

	public List<ProductCenterModel> getProduct_arr() {
		return product_arr;
	}

	public void setProduct_arr(List<ProductCenterModel> product_arr) {
		this.product_arr = product_arr;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

}
