/*
 * Bundles a list of CommodityCollectDto, a collectId, a specialPicPath and a list of InviteeDto
 * behind plain accessors. Unlike the detail DTOs, neither list is created up front, so both
 * getters return null until set.
 */
package com.zenvania.android.entity;

import java.util.List;

/**
 *  商品信息的Dto 放的是字段不是实体
 *
 */
public class Commodity_New {
	private List<CommodityCollectDto> commdityDtoList;
	private String collectId;
	private String specialPicPath;
	private List<InviteeDto> idList;

	public List<CommodityCollectDto> getCommdityDtoList() {
		return commdityDtoList;
	}

	public void setCommdityDtoList(
			List<CommodityCollectDto> commdityDtoList) {
		// Stores the caller's list as is, without copying.
		this.commdityDtoList = commdityDtoList;
	}

	public String getCollectId() {
		return collectId;
	}

	public void setCollectId(String collectId) {
		this.collectId = collectId;
	}

	public String getSpecialPicPath() {
		return specialPicPath;
	}

	public void setSpecialPicPath(String specialPicPath) {
		this.specialPicPath = specialPicPath;
	}

	public List<InviteeDto> getIdList() {
		return idList;
	}

	public void setIdList(List<InviteeDto> idList) {
		this.idList = idList;
	}

}
