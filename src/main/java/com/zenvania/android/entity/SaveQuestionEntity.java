/*
 * Holds the consultation archive in one type at two levels. The outer object fills memberDataList
 * and memberQuestionList. Elements of the first list describe a family member, and elements of the
 * second describe one question by time and text.
 */
package com.zenvania.android.entity;

import java.util.List;

/**
 * 咨询存档：memberDataList 为家庭成员（memberId、name、gender、birthday），memberQuestionList 为其提问（createTime、description）
 */
public class SaveQuestionEntity extends NewServerJson {

	/**
	 * Either list stays null, not empty, when its key is absent, so check both before iterating.
	 */
	private List<SaveQuestionEntity> memberDataList;
	private List<SaveQuestionEntity> memberQuestionList;
	private String memberId;
	private String name;
	/**
	 * This is an int, so a missing gender reads as 0, the same as an explicit 0.
	 */
	private int gender;
	private String birthday;
	private String description;
	/**
	 * The createTime value is text, so ordering questions by it needs parsing first unless its
	 * format happens to sort the same way as plain strings.
	 */
	private String createTime;

	public List<SaveQuestionEntity> getMemberDataList() {
		return memberDataList;
	}

	public void setMemberDataList(List<SaveQuestionEntity> memberDataList) {
		this.memberDataList = memberDataList;
	}

	public List<SaveQuestionEntity> getMemberQuestionList() {
		return memberQuestionList;
	}

	public void setMemberQuestionList(List<SaveQuestionEntity> memberQuestionList) {
		this.memberQuestionList = memberQuestionList;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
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

}
