/*
 * The reply listing product types. Each type also carries a selected flag that the selection UI
 * can toggle.
 */
package com.welvatro.zczj.model;

import java.util.List;

/** 轴承类型集合 */
public class ProductTypeDataSouorceModel {
	private int success;
	/**
	 * Gson fills this field from the JSON key "leixing_arr".
	 */
	private List<ProductTypeModel> leixing_arr;

	public int getSuccess() {
		return success;
	}

	public List<ProductTypeModel> getLeixing_arr() {
		return leixing_arr;
	}

	/** 轴承类型 */
	public static class ProductTypeModel {
		private String id;
		private String content;// 类型名称
		/**
		 * This flag holds only the UI's selection state.
		 */
		private boolean isSelected = false;// 是否被选中

		public ProductTypeModel(String id, String content, boolean isSelected) {
			this.id = id;
			this.content = content;
			this.isSelected = isSelected;
		}

		public String getId() {
			return id;
		}

		public String getContent() {
			return content;
		}

		public boolean isSelected() {
			return isSelected;
		}

		/**
		 * Selection is stored on the model itself, so it follows the item rather than its position
		 * in a list.
		 */
		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
	}
}
