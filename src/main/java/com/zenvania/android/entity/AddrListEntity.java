/*
 * Holds a delivery address response. The outer object fills only deliveryPlaceList, and each
 * element of that list is the same type, from which the address fields are read. Province, city
 * and area each arrive as an id with a display name. The class implements Serializable so an
 * address can be written with Java serialization as a whole.
 */
package com.zenvania.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址（deliveryApi/list.do 的 deliveryPlaceList 及其中每一条）
 */
public class AddrListEntity extends ServerJson implements Serializable {

	/**
	 * Fixed at 1, so serialized copies stay readable as long as the field set is unchanged; raise
	 * it if fields change incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Null rather than empty when the response has no such key, so check it before iterating. The
	 * element type must stay Serializable for a whole list to serialize.
	 */
	private List<AddrListEntity> deliveryPlaceList;
	/**
	 * Identifier of one saved address within the list.
	 */
	private String deliveryPlaceId;
	private String linkman;
	private String phone;
	/**
	 * Province, city and area each pair an id with a name. Keep the two halves of a pair in step
	 * when changing one, since nothing here ties them together.
	 */
	private String provinceId;
	private String provinceName;
	private String cityId;
	private String cityName;
	private String cityAreaId;
	private String cityAreaName;
	private String deliveryPlaceName;

	public List<AddrListEntity> getDeliveryPlaceList() {
		return deliveryPlaceList;
	}

	public void setDeliveryPlaceList(List<AddrListEntity> deliveryPlaceList) {
		this.deliveryPlaceList = deliveryPlaceList;
	}

	public String getDeliveryPlaceId() {
		return deliveryPlaceId;
	}

	public void setDeliveryPlaceId(String deliveryPlaceId) {
		this.deliveryPlaceId = deliveryPlaceId;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityAreaId() {
		return cityAreaId;
	}

	public void setCityAreaId(String cityAreaId) {
		this.cityAreaId = cityAreaId;
	}

	public String getCityAreaName() {
		return cityAreaName;
	}

	public void setCityAreaName(String cityAreaName) {
		this.cityAreaName = cityAreaName;
	}

	public String getDeliveryPlaceName() {
		return deliveryPlaceName;
	}

	public void setDeliveryPlaceName(String deliveryPlaceName) {
		this.deliveryPlaceName = deliveryPlaceName;
	}

}
