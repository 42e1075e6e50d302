/*
 * Maps one row of the city table through the objsp ORM annotations, with city_Id as the key column
 * and the other fields as same-named columns. A static cityE slot holds one CityEntity shared
 * through the class rather than through any instance.
 */
package com.zenvania.android.entity;

import com.objsp.framework.orm.annotation.Column;
import com.objsp.framework.orm.annotation.Id;
import com.objsp.framework.orm.annotation.Table;

import java.io.Serializable;

/**
 * 城市实体类
 */
@Table(name = "city")
public class CityEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id(column = "city_Id")
	private String city_Id;
	
	@Column(column = "province_Id")
	private String province_Id;
	
	@Column(column = "city_Name")
	private String city_Name;
	
	@Column(column = "use_Id")
	private String use_Id;
	
	@Column(column = "state")
	private String state;
	/**
	 * Static, so every instance and caller sees the same value, and Java serialization skips it
	 * when an instance is written out.
	 */
	public static CityEntity cityE;
	
	public CityEntity() {
	}
	/**
	 * Arguments follow the order city, province, name, use, state. All are Strings, so a swapped
	 * pair is not caught at compile time.
	 */
	public CityEntity(String city_Id, String province_Id, String city_Name,
			String use_Id, String state) {
		super();
		this.city_Id = city_Id;
		this.province_Id = province_Id;
		this.city_Name = city_Name;
		this.use_Id = use_Id;
		this.state = state;
	}
	
	public String getCity_Id() {
		return city_Id;
	}
	public void setCity_Id(String city_Id) {
		this.city_Id = city_Id;
	}
	public String getProvince_Id() {
		return province_Id;
	}
	public void setProvince_Id(String province_Id) {
		this.province_Id = province_Id;
	}
	public String getCity_Name() {
		return city_Name;
	}
	public void setCity_Name(String city_Name) {
		this.city_Name = city_Name;
	}
	public String getUse_Id() {
		return use_Id;
	}
	public void setUse_Id(String use_Id) {
		this.use_Id = use_Id;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	
	public static CityEntity getCityE() {
		return cityE;
	}
	/**
	 * Overwrites the shared slot for every caller; passing null clears it.
	 */
	public static void setCityE(CityEntity cityE) {
		CityEntity.cityE = cityE;
	}
	
	@Override
	public String toString() {
		return "CityEntity [city_Id=" + city_Id + ", province_Id="
				+ province_Id + ", city_Name=" + city_Name + ", use_Id="
				+ use_Id + ", state=" + state + "]";
	}
	
}
