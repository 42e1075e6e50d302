/*
 * Carries one shopping-cart record as a ServerJson subtype, and the same class serves as both a
 * cart group and its line items. A group holds its items in cartSubs or cartSubExts, both lists of
 * CartEntity, so one object can nest others to any depth. Totals and discounts are set from
 * outside. No method here computes or checks them, and each accessor only stores or returns one
 * field.
 */
package com.zenvania.android.entity;

import java.util.List;

public class CartEntity extends ServerJson {

	/**
	 * A second list of nested CartEntity records, separate from cartSubs; nothing in this class
	 * links or syncs the two.
	 */
	private List<CartEntity> cartSubExts;
	/**
	 * Kept as a double, so an unset value reads as 0.0 rather than null, unlike the String price
	 * fields.
	 */
	private double saleIndex;// 折扣
	private String orderPrice,reduceTotal;
	private List<CartEntity> cartSubs;

	private String commodityName;
	private String shoppingCartSubId;
	/**
	 * Prices, counts and totals are Strings, so any arithmetic on them needs parsing by the
	 * caller, and a value never set stays null.
	 */
	private String commodityId, currentPrice, number, price,sumPrice;
	private String picPath, sizeName;
	/**
	 * Like saleIndex, subTotal is a primitive double that reads 0.0 when never set.
	 */
	private double subTotal;
	/**
	 * specialEndDate is kept as text and never parsed here.
	 */
	private String specialId,specialSubTotal,specialName,onsalePrice;
	private String onsale,onsaleIndex,specialEndDate;

	public List<CartEntity> getCartSubExts() {
		return cartSubExts;
	}
	public void setCartSubExts(List<CartEntity> cartSubExts) {
		this.cartSubExts = cartSubExts;
	}
	public String getOnsalePrice() {
		return onsalePrice;
	}
	public void setOnsalePrice(String onsalePrice) {
		this.onsalePrice = onsalePrice;
	}
	public String getOrderPrice() {
		return orderPrice;
	}
	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}
	public String getReduceTotal() {
		return reduceTotal;
	}
	public void setReduceTotal(String reduceTotal) {
		this.reduceTotal = reduceTotal;
	}
	public String getSumPrice() {
		return sumPrice;
	}
	public void setSumPrice(String sumPrice) {
		this.sumPrice = sumPrice;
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
	public String getSpecialSubTotal() {
		return specialSubTotal;
	}
	public void setSpecialSubTotal(String specialSubTotal) {
		this.specialSubTotal = specialSubTotal;
	}
	public String getOnsaleIndex() {
		return onsaleIndex;
	}
	public void setOnsaleIndex(String onsaleIndex) {
		this.onsaleIndex = onsaleIndex;
	}
	public String getSpecialEndDate() {
		return specialEndDate;
	}
	public void setSpecialEndDate(String specialEndDate) {
		this.specialEndDate = specialEndDate;
	}
	public String getOnsale() {
		return onsale;
	}
	public void setOnsale(String onsale) {
		this.onsale = onsale;
	}
	public List<CartEntity> getCartSubs() {
		return cartSubs;
	}
	/**
	 * Stores the caller's list itself, so later changes to that list show through getCartSubs.
	 */
	public void setCartSubs(List<CartEntity> cartSubs) {
		this.cartSubs = cartSubs;
	}
	public double getSaleIndex() {
		return saleIndex;
	}
	public void setSaleIndex(double saleIndex) {
		this.saleIndex = saleIndex;
	}
	
	public double getSubTotal() {
		return subTotal;
	}
	public void setSubTotal(double subTotal) {
		this.subTotal = subTotal;
	}
	public String getCommodityId() {
		return commodityId;
	}
	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public String getShoppingCartSubId() {
		return shoppingCartSubId;
	}

	public void setShoppingCartSubId(String shoppingCartSubId) {
		this.shoppingCartSubId = shoppingCartSubId;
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

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getSizeName() {
		return sizeName;
	}

	public void setSizeName(String sizeName) {
		this.sizeName = sizeName;
	}

}
