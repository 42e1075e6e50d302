/*
 * Describes a collected commodity, and the same type also groups such records into two lists. Each
 * item carries its name, prices, discount, count and picture path, plus begin and end dates and a
 * systemTime string, all as unparsed text. Accessors only store or return fields. Any split
 * between the two lists comes from whoever fills them.
 */
package com.zenvania.android.entity;

import java.util.List;

public class CollectGoodsEntity extends ServerJson {

	/**
	 * All these values are Strings, so comparing prices or counts needs parsing by the caller, and
	 * an absent value is null.
	 */
	private String commodityDiscount, currentNumber, commodityId, commodityName;
	private String currentPrice, price;//当前价格、原价
	/**
	 * beginDate, endDate and systemTime are kept as text; nothing here compares them.
	 */
	private String beginDate, endDate, specialId, collectId, systemTime;
	private String specialName, picPath;

	/**
	 * The will and now lists are independent. As far as this class is concerned, an item may be in
	 * either, both or neither.
	 */
	private List<CollectGoodsEntity> commodityCollectWillList;
	private List<CollectGoodsEntity> commodityCollectNowList;

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getSystemTime() {
		return systemTime;
	}

	public void setSystemTime(String systemTime) {
		this.systemTime = systemTime;
	}

	public String getSpecialName() {
		return specialName;
	}

	public void setSpecialName(String specialName) {
		this.specialName = specialName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCollectId() {
		return collectId;
	}

	public void setCollectId(String collectId) {
		this.collectId = collectId;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getCurrentPrice() {
		return currentPrice;
	}

	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}

	public String getCommodityName() {
		return commodityName;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}

	public String getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getSpecialId() {
		return specialId;
	}

	public void setSpecialId(String specialId) {
		this.specialId = specialId;
	}

	public String getCommodityDiscount() {
		return commodityDiscount;
	}

	public void setCommodityDiscount(String commodityDiscount) {
		this.commodityDiscount = commodityDiscount;
	}

	public String getCurrentNumber() {
		return currentNumber;
	}

	public void setCurrentNumber(String currentNumber) {
		this.currentNumber = currentNumber;
	}

	public List<CollectGoodsEntity> getCommodityCollectNowList() {
		return commodityCollectNowList;
	}

	/**
	 * Stores the given list reference as is, so later edits to that list are visible through the
	 * getter.
	 */
	public void setCommodityCollectNowList(
			List<CollectGoodsEntity> commodityCollectNowList) {
		this.commodityCollectNowList = commodityCollectNowList;
	}

	public List<CollectGoodsEntity> getCommodityCollectWillList() {
		return commodityCollectWillList;
	}

	public void setCommodityCollectWillList(
			List<CollectGoodsEntity> commodityCollectWillList) {
		this.commodityCollectWillList = commodityCollectWillList;
	}

}
