package com.welvatro.zczj.model;

/** 可选标签 */
public class TagsSelectModel {
	private String id;
	private String leixingname;
	private boolean isSelected = false;// 是否被选中

	/**
	 * The third argument ("" at every call site) is read nowhere, so it is not kept.
	 */
	public TagsSelectModel(String id, String leixingname, String unused, boolean isSelected) {
		this.id = id;
		this.leixingname = leixingname;
		this.isSelected = isSelected;
	}

	public String getId() {
		return id;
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
