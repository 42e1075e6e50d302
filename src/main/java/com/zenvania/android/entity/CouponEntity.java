/*
 * Holds one coupon with its id and onsale values, a list of nested CouponEntity records, and a
 * selection flag that starts false.
 */
package com.zenvania.android.entity;

import java.util.List;

public class CouponEntity extends ServerJson {

	private String couponId, onsale, onsaleIndex;
	private boolean isCheck = false;//是否选中优惠券
	private List<CouponEntity> mycouponList;
	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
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

	public List<CouponEntity> getMycouponList() {
		return mycouponList;
	}

	/**
	 * Bean naming turns the isCheck field into a boolean property named check, read here and
	 * written by setCheck.
	 */
	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setMycouponList(List<CouponEntity> mycouponList) {
		this.mycouponList = mycouponList;
	}

	

}
