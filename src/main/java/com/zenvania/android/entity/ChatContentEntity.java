/*
 * Holds one consultation thread. The outer object fills answerList, and each element is the same
 * type, describing a single message by its type, text, optional picture path and creation time.
 */
package com.zenvania.android.entity;

import android.graphics.Bitmap;

import java.util.List;

/**
 * 咨询对话：answerList 为一个问题的全部消息，按时间先后。
 * type 0 为用户发送，1 为医生回复；picPath 为图片地址（无图为 null），bitmap 为本地刚选的图片（不经服务器）。
 */
public class ChatContentEntity extends NewServerJson {

	private List<ChatContentEntity> answerList;
	/**
	 * This is an int, so a message missing this key reads as 0, the user side.
	 */
	private int type;
	private String description;
	private String picPath;
	private String createTime;
	/**
	 * Marked transient, so Java serialization and Gson skip it and a parsed message never carries
	 * a bitmap.
	 */
	private transient Bitmap bitmap;

	public List<ChatContentEntity> getAnswerList() {
		return answerList;
	}

	public void setAnswerList(List<ChatContentEntity> answerList) {
		this.answerList = answerList;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
