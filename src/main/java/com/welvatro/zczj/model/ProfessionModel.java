/*
 * Holds one industry news item's id, title and date, all kept as the server's text.
 */
package com.welvatro.zczj.model;

/** 行业热点 */
public class ProfessionModel {
	private String id;
	private String title;
	private String regdate;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getRegdate() {
		return regdate;
	}
}
