/*
 * Carries a shopping cart snapshot: its id, price totals, a system time, an item count and the
 * list of ShoppingCartSubDto lines. Values are only stored and returned, and no total is computed
 * or checked against the lines, so keeping sumPrice, orderPrice and sumNum in step with the list
 * is up to whoever fills it.
 */
package com.zenvania.android.entity;

import java.util.List;

public class ShoppingCartDto {

	private String shoppingCartId;
	private String sumPrice;
	private String orderPrice;
	private String systemTime;
	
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
	private String savePrice;
	
	public Integer getSumNum() {
		return sumNum;
	}
	
	public String getSavePrice() {
		return savePrice;
	}
	public void setSavePrice(String savePrice) {
		this.savePrice = savePrice;
	}
	public void setSumNum(Integer sumNum) {
		this.sumNum = sumNum;
	}

	/**
	 * A boxed Integer, so it stays null until set, and unboxing getSumNum() into an int before
	 * then throws NullPointerException.
	 */
	private Integer sumNum;
	private List<ShoppingCartSubDto> shoppingCartSubDto;


	public List<ShoppingCartSubDto> getShoppingCartSubDto() {
		return shoppingCartSubDto;
	}
	
	/**
	 * @return the systemTime
	 */
	public String getSystemTime() {
		return systemTime;
	}
	/**
	 * @param systemTime the systemTime to set
	 */
	public void setSystemTime(String systemTime) {
		this.systemTime = systemTime;
	}
	/**
	 * Keeps the caller's list reference, so later changes to that list show through
	 * getShoppingCartSubDto().
	 */
	public void setShoppingCartSubDto(List<ShoppingCartSubDto> shoppingCartSubDto) {
		this.shoppingCartSubDto = shoppingCartSubDto;
	}

	public String getSumPrice() {
		return sumPrice;
	}

	public void setSumPrice(String sumPrice) {
		this.sumPrice = sumPrice;
	}

	public String getShoppingCartId() {
		return shoppingCartId;
	}

	public void setShoppingCartId(String shoppingCartId) {
		this.shoppingCartId = shoppingCartId;
	}
	
	
}
