/*
 * Mutable record of the current user's profile. It is Serializable, so the whole object can be
 * written out and read back. Every field is plain text except the int userId, and setters store
 * values unchecked.
 */
package com.zenvania.android.ui.bean;

import java.io.Serializable;

/**
 * 当前用户(App.user),保存在本地
 */
public class UserInfo implements Serializable {
	private int userId;
	private String userName;
	private String icon;
	private String birthday;
	private String phone;
	/** 预产期 yyyy-MM-dd */
	public String pregnancyDate;
	private String city;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPregnancyDate() {
		return pregnancyDate;
	}

	public void setPregnancyDate(String pregnancyDate) {
		this.pregnancyDate = pregnancyDate;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
