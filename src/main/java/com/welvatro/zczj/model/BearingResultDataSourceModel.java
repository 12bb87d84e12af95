/*
 * Holds a query result: a success code, a list of BearingResultModel rows and a totalCount kept as
 * a String. The setters store references without checks, so the list stays null until it is set.
 */
package com.welvatro.zczj.model;

import java.util.List;

/**
 * 轴承型号查询结果数据
 */
public class BearingResultDataSourceModel {
	private int success;
	private List<BearingResultModel> chaxun_arr;
	/**
	 * Stored as text, so any arithmetic on it needs parsing first.
	 */
	private String totalCount;
	
	
	public int getSuccess() {
		return success;
	}
	public void setSuccess(int success) {
		this.success = success;
	}
	public List<BearingResultModel> getChaxun_arr() {
		return chaxun_arr;
	}
	public void setChaxun_arr(List<BearingResultModel> chaxun_arr) {
		this.chaxun_arr = chaxun_arr;
	}
	public String getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	/**
	 * Non-static inner class, so each instance needs an enclosing BearingResultDataSourceModel;
	 * outside code must create one through an outer instance, as in outer.new
	 * BearingResultModel().
	 */
	public class BearingResultModel{
		private String id;
		private String type;
		private String new_a;
		private String old;
		private String nei;
		private String wai;
		private String width;
		private String weight;
		
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getNew_a() {
			return new_a;
		}
		public void setNew_a(String new_a) {
			this.new_a = new_a;
		}
		public String getOld() {
			return old;
		}
		public void setOld(String old) {
			this.old = old;
		}
		public String getNei() {
			return nei;
		}
		public void setNei(String nei) {
			this.nei = nei;
		}
		public String getWai() {
			return wai;
		}
		public void setWai(String wai) {
			this.wai = wai;
		}
		public String getWidth() {
			return width;
		}
		public void setWidth(String width) {
			this.width = width;
		}
		public String getWeight() {
			return weight;
		}
		public void setWeight(String weight) {
			this.weight = weight;
		}
	}
}
