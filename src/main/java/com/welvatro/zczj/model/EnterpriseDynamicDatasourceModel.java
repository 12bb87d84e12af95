/*
 * The reply for a list of company news, made of a success flag, a total count kept as text, and
 * the news entries. Gson fills it, so field names must match the JSON keys.
 */
package com.welvatro.zczj.model;

import java.util.List;

/** 企业动态集合 */
public class EnterpriseDynamicDatasourceModel {
	private int success;
	/** 总条数(数字文本) */
	private String totalCount;
	/**
	 * This name must equal the JSON key "news_arr" exactly.
	 */
	private List<EnterpriseDynamicModel> news_arr;

	public int getSuccess() {
		return success;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public List<EnterpriseDynamicModel> getNews_arr() {
		return news_arr;
	}

	/** 企业动态 */
	public static class EnterpriseDynamicModel {
		private String title;
		private String content1;
		private String regdate;

		public String getTitle() {
			return title;
		}

		public String getContent1() {
			return content1;
		}

		public String getRegdate() {
			return regdate;
		}
	}
}
