/*
 * Holds one order's detail as a three-level tree of one type. The top object carries status,
 * amounts, express number and company, and receiver fields. The ofssListNew list groups the
 * order's commodities by special, and each group's orderSubs lists commodities with name, prices,
 * quantity, size and picture. The class extends the older ServerJson base rather than
 * NewServerJson. Most money and quantity values are strings, while saleIndex and subTotal are
 * doubles.
 */
package com.zenvania.android.entity;

import java.util.List;

/**
 * 订单详情（orderFormApi/orderDetail.do）：ofssListNew 按专场分组，每组的 orderSubs 为商品
 */
public class OrderEntity extends ServerJson {

	private String useId;
	private String stateDesc;
	/**
	 * The payPrice, sumPrice, couponPrice and freight values are separate texts, and nothing here
	 * checks that they add up. Parsing them with new BigDecimal keeps cents exact where double
	 * sums drift; for example, 0.1 + 0.2 as doubles gives 0.30000000000000004.
	 */
	private String payPrice;
	private String sumPrice;
	private String couponPrice;
	private String freight;
	private String orderDate;
	private String expressNo;
	private String expressComp;
	private String receiveName;
	private String receiveTel;
	private String receiveAddress;
	/**
	 * Group and commodity fields share this one class, so at any level, the fields that level's
	 * JSON lacks stay null.
	 */
	private String specialName;
	private String onsale;
	private String onsaleIndex;
	private String specialSubTotal;
	private String commodityName;
	private String currentPrice;
	private String price;
	/**
	 * Quantity arrives as text. Parse it with Integer.parseInt before multiplying by a price; that
	 * call throws NumberFormatException on null or empty text.
	 */
	private String number;
	private String sizeName;
	private String picPath;
	/**
	 * Primitive doubles read 0.0 when the key is absent, so zero and missing look the same.
	 */
	private double saleIndex;
	private double subTotal;
	/**
	 * Either list stays null when absent. Elements are OrderEntity too, so each group's orderSubs
	 * elements are full instances with their own list fields.
	 */
	private List<OrderEntity> ofssListNew;
	private List<OrderEntity> orderSubs;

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

	public String getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}

	public String getSumPrice() {
		return sumPrice;
	}

	public void setSumPrice(String sumPrice) {
		this.sumPrice = sumPrice;
	}

	public String getCouponPrice() {
		return couponPrice;
	}

	public void setCouponPrice(String couponPrice) {
		this.couponPrice = couponPrice;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getExpressNo() {
		return expressNo;
	}

	public void setExpressNo(String expressNo) {
		this.expressNo = expressNo;
	}

	public String getExpressComp() {
		return expressComp;
	}

	public void setExpressComp(String expressComp) {
		this.expressComp = expressComp;
	}

	public String getReceiveName() {
		return receiveName;
	}

	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}

	public String getReceiveTel() {
		return receiveTel;
	}

	public void setReceiveTel(String receiveTel) {
		this.receiveTel = receiveTel;
	}

	public String getReceiveAddress() {
		return receiveAddress;
	}

	public void setReceiveAddress(String receiveAddress) {
		this.receiveAddress = receiveAddress;
	}

	public String getSpecialName() {
		return specialName;
	}

	public void setSpecialName(String specialName) {
		this.specialName = specialName;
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

	public String getSpecialSubTotal() {
		return specialSubTotal;
	}

	public void setSpecialSubTotal(String specialSubTotal) {
		this.specialSubTotal = specialSubTotal;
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

	public double getSaleIndex() {
		return saleIndex;
	}

	/**
	 * Takes a boxed Double and unboxes it on assignment, so passing null throws
	 * NullPointerException.
	 */
	public void setSaleIndex(Double saleIndex) {
		this.saleIndex = saleIndex;
	}

	public double getSubTotal() {
		return subTotal;
	}

	/**
	 * Same unboxing as setSaleIndex: passing null throws NullPointerException.
	 */
	public void setSubTotal(Double subTotal) {
		this.subTotal = subTotal;
	}

	public List<OrderEntity> getOfssListNew() {
		return ofssListNew;
	}

	public void setOfssListNew(List<OrderEntity> ofssListNew) {
		this.ofssListNew = ofssListNew;
	}

	public List<OrderEntity> getOrderSubs() {
		return orderSubs;
	}

	public void setOrderSubs(List<OrderEntity> orderSubs) {
		this.orderSubs = orderSubs;
	}

}
