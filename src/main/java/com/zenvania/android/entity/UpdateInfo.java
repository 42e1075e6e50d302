/*
 * Serializable data holder shared by two kinds of response. One is an update description (numeric
 * version, name, notes, download url and size). The other is a result with a collect id.
 */
package com.zenvania.android.entity;

import java.io.Serializable;

/**
 * 版本更新信息（更新XML），也用作收藏/激活接口的结果（result, collectId）
 */
public class UpdateInfo implements Serializable {

	/**
	 * A fixed serial id lets a serialized instance still deserialize after compatible changes to
	 * the fields.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * This is the only numeric field, so it can be compared directly against an installed version
	 * code. The other fields are strings.
	 */
	private int version;
	private String vname;
	private String description;
	private String url;
	private String size;
	private String result;
	private String collectId;

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getVname() {
		return vname;
	}

	public void setVname(String vname) {
		this.vname = vname;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getCollectId() {
		return collectId;
	}

	public void setCollectId(String collectId) {
		this.collectId = collectId;
	}
}
