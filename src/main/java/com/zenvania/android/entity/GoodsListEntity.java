/*
 * Holds one page of a special's commodities, plus the special's collection id and its begin, end
 * and server times. The elements of commoditys are GoodsEntity items.
 */
package com.zenvania.android.entity;

import java.util.List;

/**
 * 专场商品列表（一页）：收藏id、专场起止时间、服务器时间（毫秒数字符串）和商品
 */
public class GoodsListEntity extends NewServerJson {

	private String collectId;
	/**
	 * All three are millisecond strings from one server clock. For example, a beginDate of 500
	 * with a sysTime of 200 means 300 ms remain until the start.
	 */
	private String beginDate, endDate, sysTime;
	private List<GoodsEntity> commoditys;

	public String getCollectId() {
		return collectId;
	}

	public void setCollectId(String collectId) {
		this.collectId = collectId;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getSysTime() {
		return sysTime;
	}

	public void setSysTime(String sysTime) {
		this.sysTime = sysTime;
	}

	public List<GoodsEntity> getCommoditys() {
		return commoditys;
	}

	public void setCommoditys(List<GoodsEntity> commoditys) {
		this.commoditys = commoditys;
	}
}
