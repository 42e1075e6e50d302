/*
 * Stand-in for the Baidu location SDK (com.baidu.location.BDLocation). It is a stand-in: the
 * stand-in LocationClient only ever reports a location without a fix.
 */
package com.baidu.location;

public class BDLocation {

	/** 无法定位（没有可用的定位依据）。 */
	public static final int TypeCriteriaException = 62;

	private final int locType;
	private final String city;

	public BDLocation(int locType, String city) {
		this.locType = locType;
		this.city = city;
	}

	public int getLocType() {
		return locType;
	}

	public String getCity() {
		return city;
	}
}
