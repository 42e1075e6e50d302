/*
 * Holds seven lists in two sets. The four Collect lists are set only through setters. The other
 * three, ongoingSpecials, upcomingSpecials and hotSales, can also be filled by the three-argument
 * constructor. No list is created here, so any getter returns null until its list is set, and the
 * setters and the constructor store the given references without copying.
 */
package com.zenvania.android.entity;

import java.util.List;

public class HomeEntity {
	
	private List<SpecialCollectDto> specialCollectNowList;//新专场
	private List<SpecialCollectDto> specialCollectWillList;//即将开始的专场
	private List<CommodityCollectDto> commodityCollectNowList;//新品上架
	private List<CommodityCollectDto> commodityCollectWillList;//即将上架的产品
	
	/**
	 * The three-argument constructor fills this list and the two below it, unlike the four lists
	 * above.
	 */
	private List<SpecialCollectDto> ongoingSpecials;
	private List<SpecialCollectDto> upcomingSpecials;
	private List<HotSaleDto> hotSales;

	
	/**
	 * Leaves all seven lists null.
	 */
	public HomeEntity(){
		
	}
	
	/**
	 * Sets only these three lists; the four Collect lists stay null.
	 */
	public HomeEntity(List<SpecialCollectDto> ongoingSpecials,
			List<SpecialCollectDto> upcomingSpecials, List<HotSaleDto> hotSales) {
		this.ongoingSpecials = ongoingSpecials;
		this.upcomingSpecials = upcomingSpecials;
		this.hotSales = hotSales;
	}
	
	
	

	public List<SpecialCollectDto> getOngoingSpecials() {
		return ongoingSpecials;
	}

	public void setOngoingSpecials(List<SpecialCollectDto> ongoingSpecials) {
		this.ongoingSpecials = ongoingSpecials;
	}

	public List<SpecialCollectDto> getUpcomingSpecials() {
		return upcomingSpecials;
	}

	public void setUpcomingSpecials(List<SpecialCollectDto> upcomingSpecials) {
		this.upcomingSpecials = upcomingSpecials;
	}

	public List<HotSaleDto> getHotSales() {
		return hotSales;
	}

	public void setHotSales(List<HotSaleDto> hotSales) {
		this.hotSales = hotSales;
	}

	/**
	 * Returns null unless setSpecialCollectWillList was called, because no constructor sets this
	 * list.
	 */
	public List<SpecialCollectDto> getSpecialCollectWillList() {
		return specialCollectWillList;
	}

	public void setSpecialCollectWillList(
			List<SpecialCollectDto> specialCollectWillList) {
		this.specialCollectWillList = specialCollectWillList;
	}

	public List<SpecialCollectDto> getSpecialCollectNowList() {
		return specialCollectNowList;
	}

	public void setSpecialCollectNowList(
			List<SpecialCollectDto> specialCollectNowList) {
		this.specialCollectNowList = specialCollectNowList;
	}

	public List<CommodityCollectDto> getCommodityCollectWillList() {
		return commodityCollectWillList;
	}

	public void setCommodityCollectWillList(
			List<CommodityCollectDto> commodityCollectWillList) {
		this.commodityCollectWillList = commodityCollectWillList;
	}

	public List<CommodityCollectDto> getCommodityCollectNowList() {
		return commodityCollectNowList;
	}

	public void setCommodityCollectNowList(
			List<CommodityCollectDto> commodityCollectNowList) {
		this.commodityCollectNowList = commodityCollectNowList;
	}

	

}
