/*
 * Holds the openid, display name and unionid obtained after an authorization. The openid has a
 * setter here but no getter.
 */
package com.zenvania.android.entity;

/**
 * 微信授权后取得的用户信息
 */
public class WXEntity {
	private String wxOpenid, wxName, wxUnionid;

	public void setWxOpenid(String wxOpenid) {
		this.wxOpenid = wxOpenid;
	}

	public String getWxName() {
		return wxName;
	}

	public void setWxName(String wxName) {
		this.wxName = wxName;
	}

	public String getWxUnionid() {
		return wxUnionid;
	}

	public void setWxUnionid(String wxUnionid) {
		this.wxUnionid = wxUnionid;
	}
}
