/*
 * Holds must-know content as a three-level tree of one type. The outer object fills konwsData.
 * Each week element there fills week, description and contents, and each contents element fills
 * title and content.
 */
package com.zenvania.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 每周必知：konwsData 为所选的周（week、description、contents），contents 为该周的条目（title、content）
 */
public class KnowEntity extends NewServerJson implements Serializable {

	/**
	 * Null, not empty, when the key is absent; the same holds for contents at the next level down,
	 * so check both before iterating.
	 */
	private List<KnowEntity> konwsData;
	private List<KnowEntity> contents;
	/**
	 * This is an int, so a week missing from the JSON reads as 0.
	 */
	private int week;
	private String description;
	private String title;
	private String content;

	private static final long serialVersionUID = 1L;

	public List<KnowEntity> getKonwsData() {
		return konwsData;
	}

	public void setKonwsData(List<KnowEntity> konwsData) {
		this.konwsData = konwsData;
	}

	public List<KnowEntity> getContents() {
		return contents;
	}

	public void setContents(List<KnowEntity> contents) {
		this.contents = contents;
	}

	public int getWeek() {
		return week;
	}

	public void setWeek(int week) {
		this.week = week;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
