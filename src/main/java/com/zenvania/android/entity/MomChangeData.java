/*
 * Holds mother-change data in one type at two levels. The outer object fills momChangeData and
 * motherData. Elements of the first list carry name and code, and elements of the second carry id
 * and title.
 */
package com.zenvania.android.entity;

import java.util.List;

/**
 * 妈妈变化：momChangeData 为分类（name、code），motherData 为所选分类下的变化（id、title）
 */
public class MomChangeData extends NewServerJson {

	private List<MomChangeData> momChangeData;
	private List<MomChangeData> motherData;
	/**
	 * The code is text while the id is an int, so a missing id reads as 0 but a missing code reads
	 * as null.
	 */
	private String code;
	private int id;
	private String name;
	private String title;

	public List<MomChangeData> getMomChangeData() {
		return momChangeData;
	}

	public void setMomChangeData(List<MomChangeData> momChangeData) {
		this.momChangeData = momChangeData;
	}

	public List<MomChangeData> getMotherData() {
		return motherData;
	}

	public void setMotherData(List<MomChangeData> motherData) {
		this.motherData = motherData;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
