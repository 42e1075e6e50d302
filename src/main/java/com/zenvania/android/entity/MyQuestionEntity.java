/*
 * Holds the user's question list. The outer object fills myQuestionDataList, and each element is
 * the same type, describing one question by id, member name, childbirth, description and two forms
 * of creation time.
 */
package com.zenvania.android.entity;

import java.util.List;

/**
 * 我的提问：列表及每一项（createTimeLong 为毫秒数，createTime 为显示用）
 */
public class MyQuestionEntity extends NewServerJson {

	private List<MyQuestionEntity> myQuestionDataList;
	private String questionId;
	private String name;
	private String childbirth;
	private String description;
	/**
	 * The createTime value is display text only; ordering or comparing questions belongs on
	 * createTimeLong. For example, Long.compare(b.getCreateTimeLong(), a.getCreateTimeLong()) puts
	 * the newest first. A missing value reads as 0, so it sorts as the oldest.
	 */
	private String createTime;
	private long createTimeLong;

	public List<MyQuestionEntity> getMyQuestionDataList() {
		return myQuestionDataList;
	}

	public void setMyQuestionDataList(List<MyQuestionEntity> myQuestionDataList) {
		this.myQuestionDataList = myQuestionDataList;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getChildbirth() {
		return childbirth;
	}

	public void setChildbirth(String childbirth) {
		this.childbirth = childbirth;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public long getCreateTimeLong() {
		return createTimeLong;
	}

	public void setCreateTimeLong(long createTimeLong) {
		this.createTimeLong = createTimeLong;
	}
}
