/*
 * One recommended picture's id and image value. Both are readable and writable.
 */
package com.welvatro.zczj.model;

/** 相关推荐图片 */
public class RecommendImgModel {
	private String id;
	private String image;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
