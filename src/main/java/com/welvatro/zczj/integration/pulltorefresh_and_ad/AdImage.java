/*
 * Plain holder for one carousel entry: its image address and its target type, with a setter only
 * for the address.
 */
package com.welvatro.zczj.integration.pulltorefresh_and_ad;

/**
 * 轮播图：图片地址，以及点击后打开的目标类型
 */
public class AdImage {
	private String imagepath;	//图片地址
	private String mubiaotype;	//目标类型

	public String getImagepath() {
		return imagepath;
	}
	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}
	public String getMubiaotype() {
		return mubiaotype;
	}
}
