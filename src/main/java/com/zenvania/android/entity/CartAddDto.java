/*
 * Holds three text values, result, sumInCart and systemTime, behind plain getters and setters;
 * each stays null until its setter runs.
 */
package com.zenvania.android.entity;

public class CartAddDto {
	private String result;
	private String sumInCart;
	private String systemTime;

	public String getSystemTime() {
		return systemTime;
	}

	public void setSystemTime(String systemTime) {
		this.systemTime = systemTime;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getSumInCart() {
		return sumInCart;
	}

	public void setSumInCart(String sumInCart) {
		this.sumInCart = sumInCart;
	}

}
