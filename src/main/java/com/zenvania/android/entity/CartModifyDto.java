/*
 * Holds result and sumInCart as strings with plain accessors. Both stay null until set, and
 * nothing here parses the count.
 */
package com.zenvania.android.entity;

/**
 * 修改购物车Dto
 */
public class CartModifyDto {
	private String result;
	private String sumInCart;

	public String getSumInCart() {
		return sumInCart;
	}

	public void setSumInCart(String sumInCart) {
		this.sumInCart = sumInCart;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

}
