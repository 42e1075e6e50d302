/*
 * Describes one goods line in PayCenterEntity's csedList, with the same item fields as CartEntity:
 * name, prices, count, picture, size, special and onsale values, subTotal and saleIndex. cartSubs
 * nests further PayCenterGoods, so a group and its items share one type. It has no order totals or
 * cartSubExts list of its own; those fields belong to PayCenterEntity and CartEntity.
 */
package com.zenvania.android.entity;

import java.util.List;

public class PayCenterGoods extends ServerJson {

	/**
	 * Prices and count are Strings, left null when absent and parsed by callers before use.
	 */
	private String commodityName, currentPrice, price, number;
	private String picPath, sizeName;
	/**
	 * subTotal and saleIndex are doubles, so when never set they read as 0.0 instead of null.
	 */
	private double subTotal;
	private String specialId,specialSubTotal;
	/**
	 * specialEndDate stays as text; no date handling happens here.
	 */
	private String onsale,onsaleIndex,specialEndDate;
	private String specialName;
	private List<PayCenterGoods> cartSubs;
	private double saleIndex;// 折扣
	/**
	 * commodityId and shoppingCartSubId are separate String ids; nothing here checks that they
	 * match a cart line.
	 */
	private String commodityId,shoppingCartSubId;

	
	public String getSpecialName() {
		return specialName;
	}

	public void setSpecialName(String specialName) {
		this.specialName = specialName;
	}

	public String getSpecialId() {
		return specialId;
	}

	public void setSpecialId(String specialId) {
		this.specialId = specialId;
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

	public List<PayCenterGoods> getCartSubs() {
		return cartSubs;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show through getCartSubs.
	 */
	public void setCartSubs(List<PayCenterGoods> cartSubs) {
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
