/*
 * One picture path or URL. Its single field can be changed after creation.
 */
package com.welvatro.zczj.model;

/** 选择/编辑后的一张本地图片(或已上传图片的网址) */
public class ImageItem {
	private String imgurl;

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
