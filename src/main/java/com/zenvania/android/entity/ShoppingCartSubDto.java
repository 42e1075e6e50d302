package com.zenvania.android.entity;

/**
 * One line of a cart, as held in the shoppingCartSubDto list of ShoppingCartDto. price and
 * currentPrice are separate Strings, and nothing here keeps them consistent or checks their
 * format.
 */
public class ShoppingCartSubDto {

	private String shoppingCartSubId;
	private String commodityId;
	private String commodityName;
	private String price;
	/**
	 * number is an Integer and may be null, so unboxing getNumber() into an int then throws
	 * NullPointerException. ShoppingCartSubNewDto keeps the same field as a String.
	 */
	private Integer number;
	private String currentPrice;
	
	
	private String picPath;
	private String sizeName;
	private String specialId;
	/**
	 * specialEndDate is a plain String, and no date format is checked.
	 */
	private String specialEndDate;
	private String specialName;
	
	/**
	 * Public and preset to "53" as in OrderFormDto and ProCache. They are set directly, with no
	 * accessors.
	 */
	public String pic_w = "53";
	public String pic_h = "53";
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
	public Integer getNumber() {
		return number;
	}
	public void setNumber(Integer number) {
		this.number = number;
	}
	public String getShoppingCartSubId() {
		return shoppingCartSubId;
	}
	public void setShoppingCartSubId(String shoppingCartSubId) {
		this.shoppingCartSubId = shoppingCartSubId;
	}
	/**
	 * @return the specialName
	 */
	public String getSpecialName() {
		return specialName;
	}
	/**
	 * @param specialName the specialName to set
	 */
	public void setSpecialName(String specialName) {
		this.specialName = specialName;
	}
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
	 * @return the specialId
	 */
	public String getSpecialId() {
		return specialId;
	}
	/**
	 * @param specialId the specialId to set
	 */
	public void setSpecialId(String specialId) {
		this.specialId = specialId;
	}
	/**
	 * @return the specialEndDate
	 */
	public String getSpecialEndDate() {
		return specialEndDate;
	}
	/**
	 * @param specialEndDate the specialEndDate to set
	 */
	public void setSpecialEndDate(String specialEndDate) {
		this.specialEndDate = specialEndDate;
	}
	

}
