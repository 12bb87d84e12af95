/*
 * Holds one selectable option made of an id, an int image resource id, a text and a selectable
 * flag, built through one of two constructors.
 */
package com.welvatro.zczj.model;

/**
 * 包装
 * 
 */
public class PackagingModel {

	private String id;

	private int imgResId;

	private String content;

	private boolean selectable = false;

	/**
	 * Sets every field, and the selectable argument replaces the false initializer.
	 */
	public PackagingModel(String id, int imgResId, String content,
			boolean selectable) {
		super();
		this.id = id;
		this.imgResId = imgResId;
		this.content = content;
		this.selectable = selectable;
	}

	/**
	 * 构造方法
	 * 
	 * @param content
	 * @param selectable
	 */
	public PackagingModel(String content, boolean selectable) {
		super();
		// This form leaves id null and imgResId 0, so code reading those fields from such an
		// instance must allow for the defaults.
		this.content = content;
		this.selectable = selectable;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isSelectable() {
		return selectable;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getImgResId() {
		return imgResId;
	}

	public void setImgResId(int imgResId) {
		this.imgResId = imgResId;
	}
}
