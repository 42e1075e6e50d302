/*
 * A serializable record of one coupon. It holds several text fields, including both an id and a
 * separate couponId, and two boolean screen-state flags that start false. Every accessor is a
 * plain get or set. onsale and picState are held as strings rather than booleans.
 */
package com.zenvania.android.entity;

import java.io.Serializable;

public class CouponDto implements Serializable{
	/**
	 * Data serialized under a different serialVersionUID will fail to read back.
	 */
	private static final long serialVersionUID = -1L;
	private String id;
	private String onsale;//能否使用
	private String onsaleIndex;//为什么不能使用
	private String scope;//可用专场id，分号隔开，为空是代表所有专场都可用
	private String activityName;//优惠劵名称
	private String promoCode;//优惠码
	private String effectiveStartTime;
	private String effectiveOverTime;
	private String picState;//是否是优惠卷
	/**
	 * A separate field from id; setting one never changes the other.
	 */
	private String couponId;
	/**
	 * Its accessors are isCheck and setCheck, so as a bean property it is named check.
	 */
	private boolean isCheck = false;//用于显示上一页是否有被红色标记
	/**
	 * Starts false, so the price display stays off until setPricePic(true) is called.
	 */
	private boolean pricePic = false;//控制价格显示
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
	public String getScope() {
		return scope;
	}
	public void setScope(String scope) {
		this.scope = scope;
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
	public String getPicState() {
		return picState;
	}
	public void setPicState(String picState) {
		this.picState = picState;
	}
	public boolean isCheck() {
		return isCheck;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	public boolean isPricePic() {
		return pricePic;
	}
	public void setPricePic(boolean pricePic) {
		this.pricePic = pricePic;
	}
	public String getCouponId() {
		return couponId;
	}
	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}
}
