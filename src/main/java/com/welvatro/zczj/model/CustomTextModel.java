/*
 * One row of a text popup: an image resource id and its text.
 */
package com.welvatro.zczj.model;

/**
 * 文字弹出框的一行：图标(0表示无图标)和文字
 */
public class CustomTextModel {

	private int imgId;
	private String content;

	public CustomTextModel(int imgId, String content) {
		this.imgId = imgId;
		this.content = content;
	}

	public int getImgId() {
		return imgId;
	}

	public String getContent() {
		return content;
	}
}
