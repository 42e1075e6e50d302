package com.zenvania.android.entity;

/**
 * Holds one order for display. Every field, prices and dates included, is a String and stays null
 * until its setter runs, so callers must parse and null-check before any arithmetic or comparison.
 */
public class OrderFormDto {

	private String orderFormId;
	private String payPrice;
	private String stateDesc;
	private String picPath;
	private String useId;
	private String orderDate;
	private String payType;
	private String payTimeLeft;
	private String orderInfo;
	
	/**
	 * pic_w and pic_h are public, start as "53" and have no accessors. They are read and changed
	 * directly on each instance, so changing one object never affects another.
	 */
	public String pic_w = "53";
	public String pic_h = "53";
	
	/**
	 * @return the orderInfo
	 */
	public String getOrderInfo() {
		return orderInfo;
	}
	/**
	 * @param orderInfo the orderInfo to set
	 */
	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}
	/**
	 * @return the payTimeLeft
	 */
	public String getPayTimeLeft() {
		return payTimeLeft;
	}
	/**
	 * @param payTimeLeft the payTimeLeft to set
	 */
	public void setPayTimeLeft(String payTimeLeft) {
		this.payTimeLeft = payTimeLeft;
	}
	/**
	 * @return the payType
	 */
	public String getPayType() {
		return payType;
	}
	/**
	 * @param payType the payType to set
	 */
	public void setPayType(String payType) {
		this.payType = payType;
	}
	/**
	 * @return the orderDate
	 */
	public String getOrderDate() {
		return orderDate;
	}
	/**
	 * @param orderDate the orderDate to set
	 */
	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}
	/**
	 * @return the useId
	 */
	public String getUseId() {
		return useId;
	}
	/**
	 * @param useId the useId to set
	 */
	public void setUseId(String useId) {
		this.useId = useId;
	}
	/**
	 * @return the picPath
	 */
	public String getPicPath() {
		return picPath;
	}
	/**
	 * @param picPath the picPath to set
	 */
	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
	/**
	 * @return the stateDesc
	 */
	public String getStateDesc() {
		return stateDesc;
	}
	/**
	 * @param stateDesc the stateDesc to set
	 */
	public void setStateDesc(String stateDesc) {
		this.stateDesc = stateDesc;
	}
	/**
	 * @return the payPrice
	 */
	public String getPayPrice() {
		return payPrice;
	}
	/**
	 * @param payPrice the payPrice to set
	 */
	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}
	/**
	 * @return the orderFormId
	 */
	public String getOrderFormId() {
		return orderFormId;
	}
	/**
	 * @param orderFormId the orderFormId to set
	 */
	public void setOrderFormId(String orderFormId) {
		this.orderFormId = orderFormId;
	}
	
	
}
