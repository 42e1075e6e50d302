/*
 * One type serves both the referral response and each invitee in it. The top level carries the
 * order flag and the invite link, and idList holds nested instances of this same class.
 */
package com.zenvania.android.entity;

import java.util.List;

/**
 * 推荐好友：邀请链接（hasOrder、link）与被邀请人列表（idList）中的每一项
 */
public class ShareListEntity extends ServerJson {

	private String hasOrder, link, name, email, phone, isShopped;
	/**
	 * The elements are this same class, so each entry has the same fields, including its own
	 * idList. The invitee details (name, email, phone, isShopped) sit on these nested entries.
	 */
	private List<ShareListEntity> idList;

	public String getHasOrder() {
		return hasOrder;
	}

	public void setHasOrder(String hasOrder) {
		this.hasOrder = hasOrder;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getIsShopped() {
		return isShopped;
	}

	public void setIsShopped(String isShopped) {
		this.isShopped = isShopped;
	}

	public List<ShareListEntity> getIdList() {
		return idList;
	}

	public void setIdList(List<ShareListEntity> idList) {
		this.idList = idList;
	}
}
