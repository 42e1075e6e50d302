/*
 * Plain mutable holder for one city: name, sort key and pinyin, each a String with a getter and
 * setter, no checks, and null until set.
 */
package com.zenvania.android.ui.bean;

/**
 * 城市:名称、首字母、拼音(T_City 表的一行)
 */
public class CityModel {
	private String cityName;
	private String nameSort;
	private String pinyin;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getNameSort() {
		return nameSort;
	}

	public void setNameSort(String nameSort) {
		this.nameSort = nameSort;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
}
