/*
 * Carries one article's detail fields as strings. The fields are private with only getters, so
 * values can be set only by a reflection-based JSON mapper.
 */
package com.zenvania.android.entity;

/**
 * 文章详情（parentingApi/articleDetail.do）：图片、标题、日期、阅读数、HTML 正文
 */
public class ArticleDetailDto {

	private String path;
	private String name;
	private String createDate;
	private String readnum;
	private String content;

	public String getPath() {
		return path;
	}

	public String getName() {
		return name;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getReadnum() {
		return readnum;
	}

	public String getContent() {
		return content;
	}
}
