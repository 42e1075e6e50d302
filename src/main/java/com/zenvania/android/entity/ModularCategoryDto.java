/*
 * Carries one expert's id, name, description and picture path. Only getters exist, so values come
 * solely from deserialization.
 */
package com.zenvania.android.entity;

/**
 * 育儿专栏下的专家（parentingApi/expertList.do）：id、名字、简介、头像
 */
public class ModularCategoryDto {

	private String id;
	private String name;
	private String desc;
	private String path;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public String getPath() {
		return path;
	}
}
