/*
 * Describes one carousel banner: an image path plus the id and name of a special and a commodity
 * id. No logic here chooses between the two targets, and an id missing from the response stays
 * null.
 */
package com.zenvania.android.entity;

/**
 * 专场首页轮播图
 */
public class BannerEntity {

	private String picPath;
	private String specialId;
	private String specialName;
	private String commodityId;

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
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
}
