/*
 * Describes one ad slot on the special home page. The type field selects how the slot is shown,
 * and each slot carries an image path, the id and name of a special, and a commodity id. For the
 * countdown type, the remaining time is endDate minus sysTime. The class is a plain bean with no
 * base class.
 */
package com.zenvania.android.entity;

/**
 * 专场首页的四个广告位，type 为 snapUp(抢购,带倒计时)/sale/hot/其他；sysTime、endDate 为毫秒数
 */
public class AdvertisEntity {

	private String type;
	private String typeDesc;
	private String imgPath;
	private String specialId;
	private String specialName;
	private String commodityId;
	/**
	 * Server clock at response time. For example, an endDate of 1000000 minus a sysTime of 400000
	 * leaves 600000 ms, which is ten minutes. Long.parseLong throws NumberFormatException on null
	 * or empty text.
	 */
	private String sysTime;
	private String endDate;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeDesc() {
		return typeDesc;
	}

	public void setTypeDesc(String typeDesc) {
		this.typeDesc = typeDesc;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getSpecialId() {
		return specialId;
	}

	public void setSpecialId(String specialId) {
		this.specialId = specialId;
	}

	public String getSpecialName() {
		return specialName;
	}

	public void setSpecialName(String specialName) {
		this.specialName = specialName;
	}

	public String getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public String getSysTime() {
		return sysTime;
	}

	public void setSysTime(String sysTime) {
		this.sysTime = sysTime;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
