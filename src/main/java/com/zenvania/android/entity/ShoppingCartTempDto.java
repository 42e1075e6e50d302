/*
 * Extends ShoppingCartDto with a coupon id, a coupon sale amount and its index, and an activity
 * name, all stored as strings with plain accessors. The totals, sumNum and line list are inherited
 * from the parent unchanged.
 */
package com.zenvania.android.entity;

public class ShoppingCartTempDto extends ShoppingCartDto {

	private String couponId;
	private String couponOnsale;
	private String couponOnsaleIndex;
	private String activityName;

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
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

}
