/*
 * Serves two responses with one type. The outer object carries familyMemberData or questionId. The
 * nested member carries id, name, gender, birthday, childbirth, description and sysTimeStr.
 */
package com.zenvania.android.entity;

/**
 * 家庭成员：提问页的默认成员（familyMemberData，sysTimeStr 为服务器日期 yyyy-MM-dd）及提交后的 questionId
 */
public class FamilyMember extends NewServerJson {

	/**
	 * Nested member of the same type. It is null when the key is absent, so test it before reading
	 * member fields.
	 */
	private FamilyMember familyMemberData;
	private String questionId;
	private String id;
	private String name;
	/**
	 * This is an int, so a missing gender reads as 0.
	 */
	private int gender;
	private String birthday;
	private String childbirth;
	private String description;
	/**
	 * Parse this text with the pattern yyyy-MM-dd. Text in any other shape makes
	 * SimpleDateFormat.parse throw ParseException.
	 */
	private String sysTimeStr;

	public FamilyMember getFamilyMemberData() {
		return familyMemberData;
	}

	public void setFamilyMemberData(FamilyMember familyMemberData) {
		this.familyMemberData = familyMemberData;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getSysTimeStr() {
		return sysTimeStr;
	}

	public void setSysTimeStr(String sysTimeStr) {
		this.sysTimeStr = sysTimeStr;
	}

}
