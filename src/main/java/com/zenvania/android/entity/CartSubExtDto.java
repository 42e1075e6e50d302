/*
 * Groups one special's text fields, its list of ShoppingCartSubNewDto lines and three prices kept
 * as doubles, with plain accessors and no logic. The strings and the list start null. The three
 * doubles start at 0.0, so an unset price reads as zero.
 */
package com.zenvania.android.entity;

import java.util.List;

/**
 * 专场购物车的专场外dto
 */
public class CartSubExtDto {
	private String specialId;
	private String specialName;
	/**
	 * The subtotal is kept as text, separate from the numeric totalPrice; setting one never
	 * changes the other.
	 */
	private String specialSubTotal;
	private String onsaleIndex;
	private String specialEndDate;
	private String onsale;
	/**
	 * setCartSubs stores the caller's list reference, so later changes to that list show here too.
	 */
	private List<ShoppingCartSubNewDto> cartSubs;
	private double indexPrice;
	private double totalPrice;
	private double xPrice;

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

	public List<ShoppingCartSubNewDto> getCartSubs() {
		return cartSubs;
	}

	public void setCartSubs(List<ShoppingCartSubNewDto> cartSubs) {
		this.cartSubs = cartSubs;
	}

	public double getIndexPrice() {
		return indexPrice;
	}

	public void setIndexPrice(double indexPrice) {
		this.indexPrice = indexPrice;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public double getxPrice() {
		return xPrice;
	}

	/**
	 * These accessors keep the lowercase x right after get and set.
	 */
	public void setxPrice(double xPrice) {
		this.xPrice = xPrice;
	}

}
