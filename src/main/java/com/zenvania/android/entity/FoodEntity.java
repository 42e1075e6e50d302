/*
 * Holds one day's recipe. The title and picture path are plain text. The description and content
 * are HTML and need rendering, for example with Html.fromHtml or a WebView, rather than being set
 * as raw text.
 */
package com.zenvania.android.entity;

/**
 * 孕期饮食：当天的食谱（description、content 为 HTML）
 */
public class FoodEntity extends NewServerJson {

	private String title;
	private String description;
	private String content;
	private String picPath;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

}
