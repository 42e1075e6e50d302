/*
 * Holds four string credentials, an id and a secret each for qq and for wx, in a class that
 * extends ServerJson. Each accessor reads or writes one field with no checks.
 */
package com.zenvania.android.entity;

public class AppID_Secret extends ServerJson{

	private String qqId,qqSecret,wxId,wxSecret;

	public AppID_Secret() {
		super();
	}

	/**
	 * The no-argument constructor leaves all four fields null. This one fills them in declared
	 * order, and since all four are Strings, swapped arguments still compile.
	 */
	public AppID_Secret(String qqId, String qqSecret, String wxId,
			String wxSecret) {
		super();
		this.qqId = qqId;
		this.qqSecret = qqSecret;
		this.wxId = wxId;
		this.wxSecret = wxSecret;
	}

	public String getQqId() {
		return qqId;
	}

	public void setQqId(String qqId) {
		this.qqId = qqId;
	}

	public String getQqSecret() {
		return qqSecret;
	}

	public void setQqSecret(String qqSecret) {
		this.qqSecret = qqSecret;
	}

	public String getWxId() {
		return wxId;
	}

	public void setWxId(String wxId) {
		this.wxId = wxId;
	}

	public String getWxSecret() {
		return wxSecret;
	}

	public void setWxSecret(String wxSecret) {
		this.wxSecret = wxSecret;
	}

	@Override
	public String toString() {
		return "AppID_Secret [qqId=" + qqId + ", qqSecret=" + qqSecret
				+ ", wxId=" + wxId + ", wxSecret=" + wxSecret + "]";
	}
	
	
}
