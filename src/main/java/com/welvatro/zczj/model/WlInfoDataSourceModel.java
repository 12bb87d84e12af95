/*
 * Holds a success flag, a totalCount kept as a String, and the BearingsWlInfoModel list blog_arr,
 * each with a getter and setter that store and return the value unchanged.
 */
package com.welvatro.zczj.model;

import java.util.List;

/** 动态信息集合 */
public class WlInfoDataSourceModel {
	private int success;
	private String totalCount;
	private List<BearingsWlInfoModel> blog_arr;
	public int getSuccess() {
		return success;
	}
	public void setSuccess(int success) {
		this.success = success;
	}
	public String getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	public List<BearingsWlInfoModel> getBlog_arr() {
		return blog_arr;
	}
	public void setBlog_arr(List<BearingsWlInfoModel> blog_arr) {
		this.blog_arr = blog_arr;
	}
}
