/*
 * The same class models both the wrapper and the inner profile. The outer instance holds the
 * result inherited from the parent type and a nested instance in uiData, whose own fields carry
 * the profile values.
 */
package com.zenvania.android.entity;

/**
 * 用户资料：{"result":{...}, "uiData":{"nickname","birth"(yyyy-MM-dd),"childbirth"(yyyy年M月d日),"phone","sysTimeStr"}}
 */
public class UserInfo extends NewServerJson {
	/**
	 * Read profile values through getUiData(), not from this object's own fields. The fields that
	 * matter sit on the nested instance.
	 */
	private UserInfo uiData;
	private String nickname, birth, childbirth, phone, sysTimeStr;

	public UserInfo getUiData() {
		return uiData;
	}

	public void setUiData(UserInfo uiData) {
		this.uiData = uiData;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public String getChildbirth() {
		return childbirth;
	}

	public void setChildbirth(String childbirth) {
		this.childbirth = childbirth;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSysTimeStr() {
		return sysTimeStr;
	}

	public void setSysTimeStr(String sysTimeStr) {
		this.sysTimeStr = sysTimeStr;
	}
}
