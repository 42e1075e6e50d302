/*
 * Keeps three lists in static fields, so every caller of these accessors in the process shares
 * them. Setters store the reference passed in and getters return that same reference; each list is
 * null until first set.
 */
package com.zenvania.android.biz;

import com.zenvania.android.entity.HotSaleDto;
import com.zenvania.android.entity.SpecialDto;

import java.util.List;

public class MainListBiz {
	
	
	//首页专场跟首页商品存到这
	
	
	public static List<SpecialDto> spList;
	
	public static List<SpecialDto> spFutureList;
	
	public static List<HotSaleDto> hotList;

	public static List<SpecialDto> getSpList() {
		return spList;
	}

	public static void setSpList(List<SpecialDto> spList) {
		MainListBiz.spList = spList;
	}

	public static List<SpecialDto> getSpFutureList() {
		return spFutureList;
	}

	public static void setSpFutureList(List<SpecialDto> spFutureList) {
		MainListBiz.spFutureList = spFutureList;
	}

	public static List<HotSaleDto> getHotList() {
		return hotList;
	}

	public static void setHotList(List<HotSaleDto> hotList) {
		MainListBiz.hotList = hotList;
	}
	
	
	
}
