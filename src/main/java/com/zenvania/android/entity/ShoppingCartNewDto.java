/*
 * Holds a cart summary: prices, coupon, activity, quantity and freight as strings, the line items
 * as CartSubExtDto objects, and four double values. Nothing here parses, converts or sums; each
 * member is a plain field accessor, so the string and double forms are filled separately.
 */
package com.zenvania.android.entity;

import java.util.List;

public class ShoppingCartNewDto {

	private String sumPrice;
	private String onsalePrice;
	private String reduceTotal;
	private String orderPrice;
	private List<CartSubExtDto> cartSubExts;
	private String couponOnsale;
	private String couponOnsaleIndex;
	private String activityName;
	private String couponId;
	/**
	 * Quantity is a String here, not the Integer used for sumNum in ShoppingCartDto, so callers
	 * have to parse it before doing arithmetic.
	 */
	private String quantity;
	private String freight;
	private String freightIndex;
	/**
	 * Double fields default to 0.0 when never set, while the string fields default to null.
	 * Nothing keeps dOrderPrice equal to orderPrice or dFreightIndex equal to freightIndex, so a
	 * caller that updates one form has to update the other as well.
	 */
	private double dOrderPrice;
	private double dFreightIndex;
	private double yPrice;
	private double zPrice;
	public String getSumPrice() {
		return sumPrice;
	}

	public void setSumPrice(String sumPrice) {
		this.sumPrice = sumPrice;
	}

	public String getOnsalePrice() {
		return onsalePrice;
	}

	public void setOnsalePrice(String onsalePrice) {
		this.onsalePrice = onsalePrice;
	}

	public String getReduceTotal() {
		return reduceTotal;
	}

	public void setReduceTotal(String reduceTotal) {
		this.reduceTotal = reduceTotal;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public List<CartSubExtDto> getCartSubExts() {
		return cartSubExts;
	}

	public void setCartSubExts(List<CartSubExtDto> cartSubExts) {
		this.cartSubExts = cartSubExts;
	}

	public String getCouponOnsale() {
		return couponOnsale;
	}

	public void setCouponOnsale(String couponOnsale) {
		this.couponOnsale = couponOnsale;
	}

	public String getCouponOnsaleIndex() {
		return couponOnsaleIndex;
	}

	public void setCouponOnsaleIndex(String couponOnsaleIndex) {
		this.couponOnsaleIndex = couponOnsaleIndex;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getFreightIndex() {
		return freightIndex;
	}

	public void setFreightIndex(String freightIndex) {
		this.freightIndex = freightIndex;
	}

	/**
	 * These getter and setter names keep the field's lowercase first letter after get/set,
	 * matching dOrderPrice, dFreightIndex, yPrice and zPrice as they stand.
	 */
	public double getdOrderPrice() {
		return dOrderPrice;
	}

	public void setdOrderPrice(double dOrderPrice) {
		this.dOrderPrice = dOrderPrice;
	}
	

	public double getdFreightIndex() {
		return dFreightIndex;
	}

	public void setdFreightIndex(double dFreightIndex) {
		this.dFreightIndex = dFreightIndex;
	}

	public double getyPrice() {
		return yPrice;
	}

	public void setyPrice(double yPrice) {
		this.yPrice = yPrice;
	}

	public double getzPrice() {
		return zPrice;
	}

	public void setzPrice(double zPrice) {
		this.zPrice = zPrice;
	}

}
