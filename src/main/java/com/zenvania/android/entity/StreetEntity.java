/*
 * Holds one row of the "city_area" table for the ORM layer: each annotated field maps to the
 * column of the same name, and city_Area_Id is the key. The row links to a city through city_Id
 * and carries a freight value, all stored as strings. A static slot, separate from any row, keeps
 * one shared instance that any caller can read or replace through getStreetE and setStreetE.
 */
package com.zenvania.android.entity;

import com.objsp.framework.orm.annotation.Column;
import com.objsp.framework.orm.annotation.Id;
import com.objsp.framework.orm.annotation.Table;

import java.io.Serializable;

@Table(name = "city_area")
public class StreetEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id(column = "city_Area_Id")
	private String city_Area_Id;
	@Column(column = "city_Id")
	private String city_Id;
	@Column(column = "city_Area_Name")
	private String city_Area_Name;
	@Column(column = "use_Id")
	private String use_Id;
	@Column(column = "freight")
	private String freight;
	@Column(column = "state")
	private String state;

	public StreetEntity() {
	}

	/**
	 * Sets five of the six fields; freight stays null until setFreight is called.
	 */
	public StreetEntity(String city_Area_Id, String city_Id, String city_Area_Name, String use_Id, String state) {
		super();
		this.city_Area_Id = city_Area_Id;
		this.city_Id = city_Id;
		this.city_Area_Name = city_Area_Name;
		this.use_Id = use_Id;
		this.state = state;
	}

	public String getCity_Area_Id() {
		return city_Area_Id;
	}

	public void setCity_Area_Id(String city_Area_Id) {
		this.city_Area_Id = city_Area_Id;
	}

	public String getCity_Id() {
		return city_Id;
	}

	public void setCity_Id(String city_Id) {
		this.city_Id = city_Id;
	}

	public String getCity_Area_Name() {
		return city_Area_Name;
	}

	public void setCity_Area_Name(String city_Area_Name) {
		this.city_Area_Name = city_Area_Name;
	}

	public String getUse_Id() {
		return use_Id;
	}

	public void setUse_Id(String use_Id) {
		this.use_Id = use_Id;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Static, so one value is shared by every instance and is not part of an instance's serialized
	 * form.
	 */
	public static StreetEntity streetE;

	public static StreetEntity getStreetE() {
		return streetE;
	}

	public static void setStreetE(StreetEntity streetE) {
		StreetEntity.streetE = streetE;
	}

	@Override
	public String toString() {
		// Prints city_Area_Id, city_Id, city_Area_Name, use_Id and state; freight is read through
		// getFreight.
		return "StreetEntity [city_Area_Id=" + city_Area_Id + ", city_Id=" + city_Id + ", city_Area_Name="
				+ city_Area_Name + ", use_Id=" + use_Id + ", state=" + state + "]";
	}

}
