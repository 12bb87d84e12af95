/*
 * Wraps a list of PurchaseInfoModel in caigou_arr with a success flag and a textual total count.
 * Nothing ties totalCount to the list size, and fields stay null or 0 until set.
 */
package com.welvatro.zczj.model;

import java.util.List;

public class PurchaseInfo_ListModel {
	private int success;
	private String totalCount;
	private List<PurchaseInfoModel> caigou_arr;

	public int getSuccess() {
		return success;
	}

	public void setSuccess(int success) {
		this.success = success;
	}

	public List<PurchaseInfoModel> getCaigou_arr() {
		return caigou_arr;
	}

	public void setCaigou_arr(List<PurchaseInfoModel> caigou_arr) {
		this.caigou_arr = caigou_arr;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
}
