package com.zenvania.android.entity;

import java.util.List;

/**
 * Address and price data for paying an order. All amounts are Strings, so any sum of them must be
 * parsed first.
 */
public class PayAddrEntity {
	private AddrListEntity deliveryPlace;//默认送货地点Deliveryplace对象
	private String freight;//运费
	private List<AddrListEntity> deliveryPlaceList;//送货地点List集合
	private String sumPrice;
	private String sumInCart; //商品费用
	private String onsaleprice;
	private String couponPrice; //优惠券费用
	private String orderPrice; //订单总金额
	/**
	 * @return the couponPrice
	 */
	public String getCouponPrice() {
		return couponPrice;
	}
	/**
	 * @param couponPrice the couponPrice to set
	 */
	public void setCouponPrice(String couponPrice) {
		this.couponPrice = couponPrice;
	}
	/**
	 * @return the orderPrice
	 */
	public String getOrderPrice() {
		return orderPrice;
	}
	/**
	 * @param orderPrice the orderPrice to set
	 */
	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}
	/**
	 * Leaves every field null, including the delivery place list.
	 */
	public PayAddrEntity(){}
	/**
	 * Sets only the default place, the list and freight, and the price fields stay null until set.
	 * The list reference itself is kept, so later edits by the caller show up here.
	 */
	public PayAddrEntity(AddrListEntity dpd,List<AddrListEntity> dpdlist,String f){
		deliveryPlace = dpd;
		deliveryPlaceList = dpdlist;
		freight = f;
	}
	/**
	 * @return the deliveryPlace
	 */
	public AddrListEntity getDeliveryPlace() {
		return deliveryPlace;
	}
	/**
	 * @param deliveryPlace the deliveryPlace to set
	 */
	public void setDeliveryPlace(AddrListEntity deliveryPlace) {
		this.deliveryPlace = deliveryPlace;
	}
	/**
	 * @return the freight
	 */
	public String getFreight() {
		return freight;
	}
	/**
	 * @param freight the freight to set
	 */
	public void setFreight(String freight) {
		this.freight = freight;
	}
	/**
	 * @return the deliveryPlaceList
	 */
	public List<AddrListEntity> getDeliveryPlaceList() {
		return deliveryPlaceList;
	}
	/**
	 * @param deliveryPlaceList the deliveryPlaceList to set
	 */
	public void setDeliveryPlaceList(List<AddrListEntity> deliveryPlaceList) {
		this.deliveryPlaceList = deliveryPlaceList;
	}
	/**
	 * @return the sumPrice
	 */
	public String getSumPrice() {
		return sumPrice;
	}
	/**
	 * @param sumPrice the sumPrice to set
	 */
	public void setSumPrice(String sumPrice) {
		this.sumPrice = sumPrice;
	}
	/**
	 * @return the sumInCart
	 */
	public String getSumInCart() {
		return sumInCart;
	}
	/**
	 * @param sumInCart the sumInCart to set
	 */
	public void setSumInCart(String sumInCart) {
		this.sumInCart = sumInCart;
	}
	/**
	 * @return the onsaleprice
	 */
	public String getOnsaleprice() {
		return onsaleprice;
	}
	/**
	 * @param onsaleprice the onsaleprice to set
	 */
	public void setOnsaleprice(String onsaleprice) {
		this.onsaleprice = onsaleprice;
	}
}
