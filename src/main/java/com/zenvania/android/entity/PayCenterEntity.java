/*
 * Holds an order's payment data as a ServerJson subtype: order, sum and reduction totals, freight
 * and coupon price, a delivery place, the goods list csedList and a nested couponDto. couponDto is
 * itself a PayCenterEntity, so coupon values such as id, onsale and onsaleIndex can sit one level
 * down while totals sit at the top. Nothing here keeps the two levels in step. Accessors only
 * store or return fields.
 */
package com.zenvania.android.entity;

import java.util.List;

public class PayCenterEntity extends ServerJson {

	/**
	 * All amounts are Strings, so totals must be parsed before arithmetic. onsaleprice is spelled
	 * with a lower-case p, while CartEntity names its field onsalePrice.
	 */
	private String onsaleprice, orderPrice, reduceTotal, sumInCart, sumPrice,
			id, onsale, onsaleIndex, useId, orderFormId, freight, couponPrice;
	private AddrListEntity deliveryPlace;
	/**
	 * Each entry is a PayCenterGoods line; the list is stored and returned as the same reference.
	 */
	private List<PayCenterGoods> csedList;
	/**
	 * A nested instance of this same class. It is null until set, so reading values through it
	 * needs a null check.
	 */
	private PayCenterEntity couponDto;

	public String getCouponPrice() {
		return couponPrice;
	}

	public void setCouponPrice(String couponPrice) {
		this.couponPrice = couponPrice;
	}

	public List<PayCenterGoods> getCsedList() {
		return csedList;
	}

	public void setCsedList(List<PayCenterGoods> csedList) {
		this.csedList = csedList;
	}

	public AddrListEntity getDeliveryPlace() {
		return deliveryPlace;
	}

	public void setDeliveryPlace(AddrListEntity deliveryPlace) {
		this.deliveryPlace = deliveryPlace;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getOnsaleprice() {
		return onsaleprice;
	}

	public void setOnsaleprice(String onsaleprice) {
		this.onsaleprice = onsaleprice;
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

	public String getSumInCart() {
		return sumInCart;
	}

	public void setSumInCart(String sumInCart) {
		this.sumInCart = sumInCart;
	}

	public String getSumPrice() {
		return sumPrice;
	}

	public void setSumPrice(String sumPrice) {
		this.sumPrice = sumPrice;
	}

	public PayCenterEntity getCouponDto() {
		return couponDto;
	}

	public void setCouponDto(PayCenterEntity couponDto) {
		this.couponDto = couponDto;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOnsale() {
		return onsale;
	}

	public void setOnsale(String onsale) {
		this.onsale = onsale;
	}

	public String getOnsaleIndex() {
		return onsaleIndex;
	}

	public void setOnsaleIndex(String onsaleIndex) {
		this.onsaleIndex = onsaleIndex;
	}

	public String getUseId() {
		return useId;
	}

	public void setUseId(String useId) {
		this.useId = useId;
	}

	public String getOrderFormId() {
		return orderFormId;
	}

	public void setOrderFormId(String orderFormId) {
		this.orderFormId = orderFormId;
	}

}
