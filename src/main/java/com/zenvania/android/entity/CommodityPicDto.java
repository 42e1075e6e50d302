package com.zenvania.android.entity;

/**
 * 商品图片
 */
public class CommodityPicDto {
	/**
	 * An Integer, so it may be null. toString prints it as "null".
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
