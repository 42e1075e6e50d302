package com.zenvania.android.entity;

/**
 * 妈妈变化（名称、标题、编号）
 */
public class MomChangeData extends NewServerJson {

	private String name;
	private String title;
	private String code;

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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
