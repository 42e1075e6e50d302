/*
 * A serializable pair of a picture path and an Integer serial, with accessors and a toString that
 * prints the path first, then the serial.
 */
package com.zenvania.android.entity;

import java.io.Serializable;

/**
 * 商品图片
 */
public class CommodityPicDto implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * This is boxed, so it may be null; toString then prints null.
	 */
	private Integer picSerial;// 返回号
	private String picPath;// 图片路径

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public Integer getPicSerial() {
		return picSerial;
	}

	public void setPicSerial(Integer picSerial) {
		this.picSerial = picSerial;
	}

	@Override
	public String toString() {
		return "CommodityPicDto [picPath=" + picPath + ", picSerial="
				+ picSerial + "]";
	}

}
