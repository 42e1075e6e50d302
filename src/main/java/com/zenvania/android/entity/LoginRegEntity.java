/*
 * Carries the data of a login or registration exchange. It holds the String flags isRegister,
 * isLogin and phoneVerifyStatus, birth and age fields for mom and child, pregnancyDays, collectId,
 * a nickname and a modify flag.
 */
package com.zenvania.android.entity;

public class LoginRegEntity extends ServerJson {
	
	/**
	 * These status values are Strings rather than booleans, so callers compare text, and an unset
	 * one is null.
	 */
	private String  isRegister,isLogin,childBirth,momAge,momBirth,pregnancyDays,collectId;
	private String phoneVerifyStatus,nickname;
	/**
	 * Unlike the String flags, this is a primitive that stays false until set.
	 */
	private boolean modify;

	public String getIsRegister() {
		return isRegister;
	}

	public void setIsRegister(String isRegister) {
		this.isRegister = isRegister;
	}

	public String getIsLogin() {
		return isLogin;
	}

	public void setIsLogin(String isLogin) {
		this.isLogin = isLogin;
	}

	public String getChildBirth() {
		return childBirth;
	}

	public void setChildBirth(String childBirth) {
		this.childBirth = childBirth;
	}

	public String getMomBirth() {
		return momBirth;
	}

	public void setMomBirth(String momBirth) {
		this.momBirth = momBirth;
	}

	public String getMomAge() {
		return momAge;
	}

	public void setMomAge(String momAge) {
		this.momAge = momAge;
	}

	public String getPregnancyDays() {
		return pregnancyDays;
	}

	public void setPregnancyDays(String pregnancyDays) {
		this.pregnancyDays = pregnancyDays;
	}
	
	public String getCollectId() {
		return collectId;
	}

	public void setCollectId(String collectId) {
		this.collectId = collectId;
	}

	/**
	 * The getter for the primitive modify flag uses a get prefix, not is, and returns false when
	 * the flag was never set.
	 */
	public boolean getModify() {
		return modify;
	}

	public void setModify(boolean modify) {
		this.modify = modify;
	}

	public String getPhoneVerifyStatus() {
		return phoneVerifyStatus;
	}

	public void setPhoneVerifyStatus(String phoneVerifyStatus) {
		this.phoneVerifyStatus = phoneVerifyStatus;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

}
