/*
 * Holds one row of the "province" table for the ORM layer: each annotated field maps to the column
 * of the same name, and province_Id is the key. All five values are plain strings set through the
 * constructor or the setters. A static slot, separate from any row, keeps one shared instance that
 * any caller can read or replace through getProE and setProE.
 */
package com.zenvania.android.entity;

import com.objsp.framework.orm.annotation.Column;
import com.objsp.framework.orm.annotation.Id;
import com.objsp.framework.orm.annotation.Table;

import java.io.Serializable;

@Table(name = "province")
public class ProvinceEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id(column = "province_Id")
	private String province_Id;
	@Column(column = "area_Id")
	private String area_Id;
	@Column(column = "province_Name")
	private String province_Name;
	@Column(column = "use_Id")
	private String use_Id;
	@Column(column = "state")
	private String state;

	public ProvinceEntity() {
	}

	/**
	 * Sets all five mapped fields at once; the no-argument constructor leaves every field null.
	 */
	public ProvinceEntity(String province_Id, String area_Id, String province_Name, String use_Id, String state) {
		super();
		this.province_Id = province_Id;
		this.area_Id = area_Id;
		this.province_Name = province_Name;
		this.use_Id = use_Id;
		this.state = state;
	}

	/**
	 * Static, so it is shared by every instance and is not written out when an instance is
	 * serialized.
	 */
	public static ProvinceEntity proE;

	public static ProvinceEntity getProE() {
		return proE;
	}

	public static void setProE(ProvinceEntity proE) {
		ProvinceEntity.proE = proE;
	}

	public String getProvince_Id() {
		return province_Id;
	}

	public void setProvince_Id(String province_Id) {
		this.province_Id = province_Id;
	}

	public String getArea_Id() {
		return area_Id;
	}

	public void setArea_Id(String area_Id) {
		this.area_Id = area_Id;
	}

	public String getProvince_Name() {
		return province_Name;
	}

	public void setProvince_Name(String province_Name) {
		this.province_Name = province_Name;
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

	@Override
	public String toString() {
		// Lists every mapped field in declaration order, with null values printed as "null".
		return "ProvinceEntity [province_Id=" + province_Id + ", area_Id=" + area_Id + ", province_Name="
				+ province_Name + ", use_Id=" + use_Id + ", state=" + state + "]";
	}

}
