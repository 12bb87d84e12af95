/*
 * Pairs a text value with a selectable flag; the only constructor sets both, so the false field
 * initializer is always replaced by the constructor argument.
 */
package com.welvatro.zczj.model;

/**
 * 热门品牌
 * 
 */
public class HotBrandModel {

	private String content;

	private boolean selectable = false;

	/**
	 * 构造方法
	 * 
	 * @param content
	 * @param selectable
	 */
	public HotBrandModel(String content, boolean selectable) {
		super();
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

}
