/*
 * Holds one coupon listing entry: its id, couponId, activity name, promo code, scope, use time and
 * validity start and end times. mycouponList is a list of nested records of the same type. Every
 * field is a String or that list, and each accessor only stores or returns one field.
 */
package com.zenvania.android.entity;

import java.util.List;

public class CouponListEntity extends ServerJson {

	/**
	 * id and couponId are separate fields with no link enforced here. The time fields stay as
	 * text, so any date comparison needs parsing outside this class.
	 */
	private String onsale,onsaleIndex,effectiveOverTime,effectiveStartTime,activityName,promoCode,id,scope,useTime,couponId;
	private List<CouponListEntity> mycouponList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}
	public String getOnsale() {
		return onsale;
	}

	public void setOnsale(String onsale) {
		this.onsale = onsale;
	}

	public String getUseTime() {
		return useTime;
	}

	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}

	public String getOnsaleIndex() {
		return onsaleIndex;
	}

	public void setOnsaleIndex(String onsaleIndex) {
		this.onsaleIndex = onsaleIndex;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getPromoCode() {
		return promoCode;
	}
	
	public void setPromoCode(String promoCode) {
		this.promoCode = promoCode;
	}

	public String getEffectiveStartTime() {
		return effectiveStartTime;
	}

	public void setEffectiveStartTime(String effectiveStartTime) {
		this.effectiveStartTime = effectiveStartTime;
	}

	public String getEffectiveOverTime() {
		return effectiveOverTime;
	}

	public void setEffectiveOverTime(String effectiveOverTime) {
		this.effectiveOverTime = effectiveOverTime;
	}

	public List<CouponListEntity> getMycouponList() {
		return mycouponList;
	}

	/**
	 * Stores the caller's list itself, not a copy.
	 */
	public void setMycouponList(List<CouponListEntity> mycouponList) {
		this.mycouponList = mycouponList;
	}

}
