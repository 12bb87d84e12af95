/*
 * The reply for one stock item's details. The record reuses the list item model, wrapped in a
 * success flag and a list.
 */
package com.welvatro.zczj.model;

import java.util.List;

/** 现货详情 */
public class GoodsStoreDetailsDataSourceModel {
	private int success;
	/**
	 * The record is wrapped in a list.
	 */
	private List<GoodsStoreDataSourceModel.GoodsStoreModel> details;

	public int getSuccess() {
		return success;
	}

	public List<GoodsStoreDataSourceModel.GoodsStoreModel> getDetails() {
		return details;
	}
}
