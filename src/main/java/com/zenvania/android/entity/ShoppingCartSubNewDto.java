package com.zenvania.android.entity;

/**
 * Same line data as ShoppingCartSubDto without the special fields and pic_w/pic_h, and with number
 * as a String. The two classes are unrelated types, so converting means copying each field.
 */
public class ShoppingCartSubNewDto {

	private String shoppingCartSubId;
	private String commodityId;
	private String commodityName;
	private String currentPrice;
	private String price;
	/**
	 * Parsing with Integer.parseInt throws NumberFormatException on null, an empty string or
	 * non-digits such as "2.0".
	 */
	private String number;
	private String picPath;
	private String sizeName;
	/**
	 * @return the commodityId
	 */
	public String getCommodityId() {
		return commodityId;
	}
	/**
	 * @param commodityId the commodityId to set
	 */
	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}
	/**
	 * @return the shoppingCartSubId
	 */
	public String getShoppingCartSubId() {
		return shoppingCartSubId;
	}
	/**
	 * @param shoppingCartSubId the shoppingCartSubId to set
	 */
	public void setShoppingCartSubId(String shoppingCartSubId) {
		this.shoppingCartSubId = shoppingCartSubId;
	}
	/**
	 * @return the commodityName
	 */
	public String getCommodityName() {
		return commodityName;
	}
	/**
	 * @param commodityName the commodityName to set
	 */
	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}
	/**
	 * @return the currentPrice
	 */
	public String getCurrentPrice() {
		return currentPrice;
	}
	/**
	 * @param currentPrice the currentPrice to set
	 */
	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}
	/**
	 * @return the price
	 */
	public String getPrice() {
		return price;
	}
	/**
	 * @param price the price to set
	 */
	public void setPrice(String price) {
		this.price = price;
	}
	/**
	 * @return the number
	 */
	public String getNumber() {
		return number;
	}
	/**
	 * @param number the number to set
	 */
	public void setNumber(String number) {
		this.number = number;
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
	 * @return the sizeName
	 */
	public String getSizeName() {
		return sizeName;
	}
	/**
	 * @param sizeName the sizeName to set
	 */
	public void setSizeName(String sizeName) {
		this.sizeName = sizeName;
	}
	


}
