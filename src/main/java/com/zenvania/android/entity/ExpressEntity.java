/*
 * Holds express tracking data. The outer object fills nowExpress and detail, and each of those is
 * the same type, carrying one record's process text, date and time.
 */
package com.zenvania.android.entity;

import java.util.List;

/**
 * 快递跟踪（sale/express）：nowExpress 为最新一条，detail 为全部记录
 */
public class ExpressEntity extends NewServerJson {

	/**
	 * A single object, not a list. It stays null when its key is absent, so test it before reading
	 * its fields.
	 */
	private ExpressEntity nowExpress;
	private List<ExpressEntity> detail;
	private String process;
	private String date;
	private String time;

	public ExpressEntity getNowExpress() {
		return nowExpress;
	}

	public void setNowExpress(ExpressEntity nowExpress) {
		this.nowExpress = nowExpress;
	}

	public List<ExpressEntity> getDetail() {
		return detail;
	}

	public void setDetail(List<ExpressEntity> detail) {
		this.detail = detail;
	}

	public String getProcess() {
		return process;
	}

	public void setProcess(String process) {
		this.process = process;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
