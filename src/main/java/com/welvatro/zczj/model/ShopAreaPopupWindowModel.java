/*
 * Pairs a text value with a selectedFlag; the only constructor requires both, and each setter
 * later changes one of them without touching the other.
 */
package com.welvatro.zczj.model;

/**
 * 店铺区域popupwindow中的listview的item数据源
 * 
 */
public class ShopAreaPopupWindowModel {
	private String content;
	private boolean selectedFlag;

	public ShopAreaPopupWindowModel(String content, boolean selectedFlag) {
		super();
		this.content = content;
		this.selectedFlag = selectedFlag;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isSelectedFlag() {
		return selectedFlag;
	}

	public void setSelectedFlag(boolean selectedFlag) {
		this.selectedFlag = selectedFlag;
	}

}
