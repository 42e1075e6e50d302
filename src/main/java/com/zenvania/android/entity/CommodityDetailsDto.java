/*
 * Holds one product's detail data for display, with plain getters and setters and no logic. It
 * implements Serializable, so serializing it also writes the nested lists and parameter object,
 * whose types then need to be serializable too; CommodityPicDto is. Both lists start as empty
 * ArrayLists, so their getters return an empty list unless a setter stored null.
 */
package com.zenvania.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情的dto
 */
public class CommodityDetailsDto implements Serializable {
	/**
	 * Data serialized under a different value will fail to read back.
	 */
	private static final long serialVersionUID = 1L;
	private String commodityName;// 商品名
	/**
	 * Prices and discount are kept as text, so any arithmetic has to parse them first.
	 */
	private String price;// 原价
	private String currentPrice;// 现价
	private String discount;// 折扣
	private List<CommodityPicDto> comodityPicDtoList = new ArrayList<CommodityPicDto>();// 图片
	private List<CommoditySizeDto> comoditySizeDtoList = new ArrayList<CommoditySizeDto>();// 尺码库存
	private String content;// 详情
	/**
	 * This is a boxed Integer, so it may be null, and unboxing a null to int throws.
	 */
	private Integer currentNumber;// 当前数量
	private CommodityParameterDto commodityParameterDto;// 商品简要几数
	private String systemTime;
	private String collectId;// 收藏ID

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCurrentPrice() {
		return currentPrice;
	}

	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public List<CommodityPicDto> getComodityPicDtoList() {
		return comodityPicDtoList;
	}

	public void setComodityPicDtoList(
			List<CommodityPicDto> comodityPicDtoList) {
		// Replaces the list reference outright. The caller's list is kept, not copied, and the
		// initial empty list is dropped.
		this.comodityPicDtoList = comodityPicDtoList;
	}

	public List<CommoditySizeDto> getComoditySizeDtoList() {
		return comoditySizeDtoList;
	}

	public void setComoditySizeDtoList(
			List<CommoditySizeDto> comoditySizeDtoList) {
		this.comoditySizeDtoList = comoditySizeDtoList;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCommodityName() {
		return commodityName;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}

	public Integer getCurrentNumber() {
		return currentNumber;
	}

	public void setCurrentNumber(Integer currentNumber) {
		this.currentNumber = currentNumber;
	}

	public CommodityParameterDto getCommodityParameterDto() {
		return commodityParameterDto;
	}

	public void setCommodityParameterDto(
			CommodityParameterDto commodityParameterDto) {
		this.commodityParameterDto = commodityParameterDto;
	}

	public String getCollectId() {
		return collectId;
	}

	public void setCollectId(String collectId) {
		this.collectId = collectId;
	}

	public String getSystemTime() {
		return systemTime;
	}

	public void setSystemTime(String systemTime) {
		this.systemTime = systemTime;
	}

}
