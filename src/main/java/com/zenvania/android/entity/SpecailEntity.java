/*
 * Plain data holder for one entry of a special-sale list. Every value, including the price and the
 * time text, is kept as a string exactly as received.
 */
package com.zenvania.android.entity;

/**
 * 专场列表的一项（进行中/即将开始）
 */
public class SpecailEntity {

	private String specialId;
	private String specialName;
	/**
	 * The price is text, not a number, so any sorting or arithmetic on it must parse it first.
	 */
	private String specialPrice;
	private String timeStr;
	private String picPath;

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

	public String getSpecialPrice() {
		return specialPrice;
	}

	public void setSpecialPrice(String specialPrice) {
		this.specialPrice = specialPrice;
	}

	public String getTimeStr() {
		return timeStr;
	}

	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
}
