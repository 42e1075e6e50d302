/*
 * Carries the same product detail fields as CommodityDetailsDto but does not implement
 * Serializable, so writing it with Java object serialization throws. The picture and size lists
 * start empty rather than null, prices stay text, and each setter stores the given value or
 * reference unchanged.
 */
package com.zenvania.android.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情的dto
 */
public class ComodityDetailsDto {
	private String commodityName;// 商品名
	private String price;// 原价
	private String currentPrice;// 现价
	private String discount;// 折扣
	/**
	 * The getter returns this same list object, so callers who add to it change this DTO.
	 */
	private List<CommodityPicDto> comodityPicDtoList = new ArrayList<CommodityPicDto>();// 图片
	private List<CommoditySizeDto> comoditySizeDtoList = new ArrayList<CommoditySizeDto>();// 尺码库存
	private String content;// 详情
	/**
	 * This is a boxed Integer, so it may be null, and unboxing it to int then throws.
	 */
	private Integer currentNumber;// 当前数量
	private CommodityParameterDto commodityParameterDto;// 商品简要几数
	/**
	 * Spelled with a capital S, unlike its accessors and the matching field in
	 * CommodityDetailsDto.
	 */
	private String SystemTime;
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

	public String getSystemTime() {
		return SystemTime;
	}

	public void setSystemTime(String systemTime) {
		// No this is needed here, because the parameter systemTime differs in case from the field.
		SystemTime = systemTime;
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

}
