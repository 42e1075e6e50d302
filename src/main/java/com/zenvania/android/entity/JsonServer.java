package com.zenvania.android.entity;

/**
 * 旧接口(*.do)返回的外层，HttpUtils 用 Gson 读出 errcode；datas 由 ServerJsonBiz 按文本切出再解析
 */
public class JsonServer {

	private String errcode;

	public String getErrcode() {
		return errcode;
	}
}
