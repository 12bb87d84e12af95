package com.welvatro.zczj.model;

/** 可选标签 */
public class TagsSelectModel {
	private String leixingname;
	private boolean isSelected = false;// 是否被选中

	/**
	 * The id and the third argument ("" at every call site) are read nowhere, so they are not kept.
	 */
	public TagsSelectModel(String id, String leixingname, String unused, boolean isSelected) {
		this.leixingname = leixingname;
		this.isSelected = isSelected;
	}

	public String getLeixingname() {
		return leixingname;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
