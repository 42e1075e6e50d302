/*
 * Holds the order list on the older ServerJson base. The outer object fills ofdList. Each element
 * is the same type, carrying one order's id, status text, button state, date and paid amount,
 * along with one commodity's name, prices, quantity, size and picture.
 */
package com.zenvania.android.entity;

import java.util.List;

/**
 * 订单列表（orderFormApi/orderList.do 的 ofdList 及其中每一条）
 */
public class OrderListEntity extends ServerJson {

	/**
	 * Null, not empty, when the key is absent, so check it before iterating.
	 */
	private List<OrderListEntity> ofdList;
	private String orderFormId;
	private String useId;
	private String stateDesc;
	/**
	 * The buttonState value is text with no mapping in this class, so any interpretation of its
	 * values lives in the caller.
	 */
	private String buttonState;
	private String orderDate;
	/**
	 * Amounts arrive as text and must be parsed before any arithmetic, for example with new
	 * BigDecimal(payPrice), which keeps cents exact.
	 */
	private String payPrice;
	private String commodityName;
	private String currentPrice;
	private String price;
	private String number;
	private String sizeName;
	private String picPath;

	public List<OrderListEntity> getOfdList() {
		return ofdList;
	}

	public void setOfdList(List<OrderListEntity> ofdList) {
		this.ofdList = ofdList;
	}

	public String getOrderFormId() {
		return orderFormId;
	}

	public void setOrderFormId(String orderFormId) {
		this.orderFormId = orderFormId;
	}

	public String getUseId() {
		return useId;
	}

	public void setUseId(String useId) {
		this.useId = useId;
	}

	public String getStateDesc() {
		return stateDesc;
	}

	public void setStateDesc(String stateDesc) {
		this.stateDesc = stateDesc;
	}

	public String getButtonState() {
		return buttonState;
	}

	public void setButtonState(String buttonState) {
		this.buttonState = buttonState;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}

	public String getCommodityName() {
		return commodityName;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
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

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getSizeName() {
		return sizeName;
	}

	public void setSizeName(String sizeName) {
		this.sizeName = sizeName;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

}
