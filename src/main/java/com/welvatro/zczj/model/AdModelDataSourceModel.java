/*
 * Holds a success code and a list of AdImage entries. These stay 0 and null until set, and the
 * getter returns the stored list itself.
 */
package com.welvatro.zczj.model;

import com.welvatro.zczj.integration.pulltorefresh_and_ad.AdImage;

import java.util.List;

/**
 * 广告轮播图数据
 */
public class AdModelDataSourceModel {
	private int success;
	private List<AdImage> sysimg_arr;
	
	public int getSuccess() {
		return success;
	}
	public void setSuccess(int success) {
		this.success = success;
	}
	public List<AdImage> getSysimg_arr() {
		return sysimg_arr;
	}
	public void setSysimg_arr(List<AdImage> sysimg_arr) {
		this.sysimg_arr = sysimg_arr;
	}
	
}
