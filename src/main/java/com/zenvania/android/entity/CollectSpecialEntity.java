/*
 * Holds the collected specials. The outer object fills ongoingSpecials and upcomingSpecials, and
 * each element of either list is the same type, with an id, name, price, time text and picture
 * path. Every value is a string as sent, and nothing here parses or computes them.
 */
package com.zenvania.android.entity;

import java.util.List;

/**
 * 收藏的专场：列表（进行中、即将开始）与其中的每一项
 */
public class CollectSpecialEntity extends NewServerJson {

	/**
	 * Declares five item fields at once. The price and timeStr values are text, so any arithmetic
	 * on them needs parsing first.
	 */
	private String specialId, specialName, specialPrice, timeStr, picPath;
	/**
	 * Either list stays null, not empty, when its key is absent, so check both before iterating.
	 */
	private List<CollectSpecialEntity> ongoingSpecials;
	private List<CollectSpecialEntity> upcomingSpecials;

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

	public List<CollectSpecialEntity> getOngoingSpecials() {
		return ongoingSpecials;
	}

	public void setOngoingSpecials(List<CollectSpecialEntity> ongoingSpecials) {
		this.ongoingSpecials = ongoingSpecials;
	}

	public List<CollectSpecialEntity> getUpcomingSpecials() {
		return upcomingSpecials;
	}

	public void setUpcomingSpecials(List<CollectSpecialEntity> upcomingSpecials) {
		this.upcomingSpecials = upcomingSpecials;
	}
}
