/*
 * Shared envelope for responses from the older endpoints. The payload arrives unparsed as a string
 * in datas, next to the error code, the message and an optional result. Subclasses add the fields
 * read from that payload.
 */
package com.zenvania.android.entity;

/**
 * 老接口(*.do)的返回格式：{"datas":..., "errcode":"0", "errmsg":""}；
 * datas 里的对象再解析成子类，子类可带 result
 */
public class ServerJson {

	public String datas;
	private String errcode;
	private String errmsg;
	private String result;

	public String getDatas() {
		return datas;
	}

	public void setDatas(String datas) {
		this.datas = datas;
	}

	public String getErrcode() {
		return errcode;
	}

	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	/** errcode 为 "0" 表示成功 */
	public boolean isOk() {
		// Comparing from the constant side makes a null or missing errcode give false instead of
		// throwing. Any code other than exactly "0", such as "00" or " 0", also counts as failure.
		return "0".equals(errcode);
	}
}
