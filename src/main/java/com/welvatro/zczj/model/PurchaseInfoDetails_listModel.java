/*
 * The reply for purchase details: a success flag and the records, filled by Gson.
 */
package com.welvatro.zczj.model;

import java.util.List;

/** 采购信息详情 */
public class PurchaseInfoDetails_listModel {
	private int success;
	private List<PurchaseInfoModel> details;

	public int getSuccess() {
		return success;
	}

	public List<PurchaseInfoModel> getDetails() {
		return details;
	}
}
