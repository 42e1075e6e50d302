/*
 * Models a commodity in every shape the responses use. A full detail, a list item, a size entry, a
 * picture entry and the parameter block are all this one type, nested through comoditySizeDtoList,
 * comodityPicDtoList and commodityParameterDto. Any instance holds only the keys its JSON carried;
 * other strings stay null and the two int counts stay 0. Prices and times are strings, so anything
 * derived from them, such as a countdown, must parse them first.
 */
package com.zenvania.android.entity;

import java.util.List;

/**
 * 商品：详情与列表项共用；规格(comoditySizeDtoList)、图片(comodityPicDtoList)和参数(commodityParameterDto)
 * 也用本类表示
 */
public class GoodsEntity extends NewServerJson {

	private String commodityId;
	private String commodityName;
	private String content;
	private String collectId;
	/**
	 * The currentPrice, price and discount values are separate texts. Nothing here computes one
	 * from the others, so changing a price does not update the discount.
	 */
	private String currentPrice;
	private String price;
	private String discount;
	private String beginDate;
	/**
	 * When these are millisecond strings, time left is Long.parseLong(endDate) minus
	 * Long.parseLong(sysTime). This result does not depend on the device clock.
	 */
	private String sysTime;
	private String endDate;
	/**
	 * This is an int, so a missing count reads as 0, which cannot be told apart from an explicit
	 * zero.
	 */
	private int currentNumber;
	/**
	 * Both lists stay null when their keys are absent. Their elements are GoodsEntity too, so code
	 * walking them must treat each element as a partial commodity.
	 */
	private List<GoodsEntity> comoditySizeDtoList;
	private List<GoodsEntity> comodityPicDtoList;
	/**
	 * A single nested object rather than a list; it is null when the key is absent.
	 */
	private GoodsEntity commodityParameterDto;
	private String picPath;
	private String sizeId;
	private String sizeName;
	/**
	 * The accessors are named getsCurrentNumber and setsCurrentNumber. A name-based mapper binds
	 * the field name sCurrentNumber, not the accessor names.
	 */
	private int sCurrentNumber;
	private String producingArea;
	private String barCode;
	private String packingMode;
	private String expirationDate;

	public String getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public String getCommodityName() {
		return commodityName;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCollectId() {
		return collectId;
	}

	public void setCollectId(String collectId) {
		this.collectId = collectId;
	}

	public String getCurrentPrice() {
		return currentPrice;
	}

	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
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

	public int getCurrentNumber() {
		return currentNumber;
	}

	public void setCurrentNumber(int currentNumber) {
		this.currentNumber = currentNumber;
	}

	public List<GoodsEntity> getComoditySizeDtoList() {
		return comoditySizeDtoList;
	}

	public void setComoditySizeDtoList(List<GoodsEntity> comoditySizeDtoList) {
		this.comoditySizeDtoList = comoditySizeDtoList;
	}

	public List<GoodsEntity> getComodityPicDtoList() {
		return comodityPicDtoList;
	}

	public void setComodityPicDtoList(List<GoodsEntity> comodityPicDtoList) {
		this.comodityPicDtoList = comodityPicDtoList;
	}

	public GoodsEntity getCommodityParameterDto() {
		return commodityParameterDto;
	}

	public void setCommodityParameterDto(GoodsEntity commodityParameterDto) {
		this.commodityParameterDto = commodityParameterDto;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getSizeId() {
		return sizeId;
	}

	public void setSizeId(String sizeId) {
		this.sizeId = sizeId;
	}

	public String getSizeName() {
		return sizeName;
	}

	public void setSizeName(String sizeName) {
		this.sizeName = sizeName;
	}

	public int getsCurrentNumber() {
		return sCurrentNumber;
	}

	public void setsCurrentNumber(int sCurrentNumber) {
		this.sCurrentNumber = sCurrentNumber;
	}

	public String getProducingArea() {
		return producingArea;
	}

	public void setProducingArea(String producingArea) {
		this.producingArea = producingArea;
	}

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public String getPackingMode() {
		return packingMode;
	}

	public void setPackingMode(String packingMode) {
		this.packingMode = packingMode;
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}
}
