package com.zenvania.android.entity;

import java.util.List;

/**
 * Carries region lists and per-user lists. Any list left unset is null, not empty, so check before
 * iterating.
 */
public class ProListEntity {
	private List<ProvinceEntity> provinceList;//省list集合
	private List<CityEntity> cityList;//所有市list集合
	private List<StreetEntity> cityAreaList;//所有地区list集合
	private List<OrderFormDto> ofdList;//用户订单list集合
	private List<CouponDto> mycouponList;//用户优惠券list集合
	
	/**
	 * All five lists stay null.
	 */
	public ProListEntity(){}
	/**
	 * Fills only the province, city and area lists, and ofdList and mycouponList stay null. The
	 * lists are stored by reference, not copied.
	 */
	public ProListEntity(List<ProvinceEntity> last,List<CityEntity> cdlist,List<StreetEntity> cadlist){
		provinceList = last;
		cityList = cdlist;
		cityAreaList = cadlist;
	}
	/**
	 * @return the provinceList
	 */
	public List<ProvinceEntity> getProvinceList() {
		return provinceList;
	}
	/**
	 * @param provinceList the provinceList to set
	 */
	public void setProvinceList(List<ProvinceEntity> provinceList) {
		this.provinceList = provinceList;
	}
	/**
	 * @return the cityList
	 */
	public List<CityEntity> getCityList() {
		return cityList;
	}
	/**
	 * @param cityList the cityList to set
	 */
	public void setCityList(List<CityEntity> cityList) {
		this.cityList = cityList;
	}
	/**
	 * @return the cityAreaList
	 */
	public List<StreetEntity> getCityAreaList() {
		return cityAreaList;
	}
	/**
	 * @param cityAreaList the cityAreaList to set
	 */
	public void setCityAreaList(List<StreetEntity> cityAreaList) {
		this.cityAreaList = cityAreaList;
	}
	/**
	 * @return the ofdList
	 */
	public List<OrderFormDto> getOfdList() {
		return ofdList;
	}
	/**
	 * @param ofdList the ofdList to set
	 */
	public void setOfdList(List<OrderFormDto> ofdList) {
		this.ofdList = ofdList;
	}
	/**
	 * @return the mycouponList
	 */
	public List<CouponDto> getMycouponList() {
		return mycouponList;
	}
	/**
	 * @param mycouponList the mycouponList to set
	 */
	public void setMycouponList(List<CouponDto> mycouponList) {
		this.mycouponList = mycouponList;
	}
}
