/*
 * Holds the prenatal check list. The outer object fills checkData and tab, and each list element
 * is the same type, carrying one check's title, description and content.
 */
package com.zenvania.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 产检注意：checkData 为 12 次产检，tab 为当前孕周对应的那一次（从 0 起）
 */
public class AntenatalEntity extends NewServerJson implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * With twelve elements, valid tab values run from 0 to 11, so checkData.get(tab) picks the
	 * current check. A missing list stays null.
	 */
	private List<AntenatalEntity> checkData;
	/**
	 * Defaults to 0, the first check, when absent from the JSON.
	 */
	private int tab;
	private String title;
	private String description;
	private String content;

	public List<AntenatalEntity> getCheckData() {
		return checkData;
	}

	public void setCheckData(List<AntenatalEntity> checkData) {
		this.checkData = checkData;
	}

	public int getTab() {
		return tab;
	}

	public void setTab(int tab) {
		this.tab = tab;
	}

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

}
