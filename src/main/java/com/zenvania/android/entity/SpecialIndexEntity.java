/*
 * Carries the parsed specials index response: the ongoing and upcoming specials, the banner
 * entries and the advert entries, on top of whatever NewServerJson holds. Each setter keeps the
 * list reference it is given and each getter returns it, so a list the response lacks stays null.
 */
package com.zenvania.android.entity;

import java.util.List;

public class SpecialIndexEntity extends NewServerJson {

	/**
	 * The two specials lists feed separate list views on the index screen, in the order given
	 * here.
	 */
	private List<SpecailEntity> ongoingSpecials;
	private List<SpecailEntity> upcomingSpecials;
	private List<BannerEntity> bannerDatas;
	private List<AdvertisEntity> advertisDatas;

	public List<SpecailEntity> getOngoingSpecials() {
		return ongoingSpecials;
	}

	public void setOngoingSpecials(List<SpecailEntity> ongoingSpecials) {
		this.ongoingSpecials = ongoingSpecials;
	}

	public List<SpecailEntity> getUpcomingSpecials() {
		return upcomingSpecials;
	}

	public void setUpcomingSpecials(List<SpecailEntity> upcomingSpecials) {
		this.upcomingSpecials = upcomingSpecials;
	}

	public List<BannerEntity> getBannerDatas() {
		return bannerDatas;
	}

	public void setBannerDatas(List<BannerEntity> bannerDatas) {
		this.bannerDatas = bannerDatas;
	}

	public List<AdvertisEntity> getAdvertisDatas() {
		return advertisDatas;
	}

	public void setAdvertisDatas(List<AdvertisEntity> advertisDatas) {
		this.advertisDatas = advertisDatas;
	}

}
