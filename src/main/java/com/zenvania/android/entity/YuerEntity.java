/*
 * Deserialized payload for one day of the pregnancy home screen, built on the newer envelope. Each
 * single-item section uses a small static nested holder, and the mother-change section is a list.
 * The parenting-article part (articles, experts, category name, description and image path) has
 * getters but no setters.
 */
package com.zenvania.android.entity;

import java.util.List;

/**
 * 孕育首页某一天的内容：今日关注、每周必知、食谱、产检提示、胎儿数据、妈妈变化，
 * sysTime 为服务器时间(毫秒)，sysTimeFormatStr 为 yyyy年M月d日
 */
public class YuerEntity extends NewServerJson {

	/**
	 * todayFocusData and weekKonwStrData share the Content holder because each is one block of
	 * text.
	 */
	private Content todayFocusData;
	private Content weekKonwStrData;
	private Recipe recipeData;
	private CheckTip checkTipData;
	private Fetus fetusData;
	/**
	 * This is the only section held as a list, so it can carry several change entries for the day.
	 */
	private List<MomChangeData> momChangeData;
	/**
	 * The time is kept as a string, so any day arithmetic needs Long.parseLong first. A null or
	 * non-numeric value then throws.
	 */
	private String sysTime;
	private String sysTimeFormatStr;
	// 育儿文章（parentingApi）：文章、专家，及专家的名字、简介、头像
	private List<ParentingHomeDto.ArticleDto> articles;
	private List<ModularCategoryDto> experts;
	private String categoryName;
	private String desc;
	private String path;

	public Content getTodayFocusData() {
		return todayFocusData;
	}

	public void setTodayFocusData(Content todayFocusData) {
		this.todayFocusData = todayFocusData;
	}

	public Content getWeekKonwStrData() {
		return weekKonwStrData;
	}

	public void setWeekKonwStrData(Content weekKonwStrData) {
		this.weekKonwStrData = weekKonwStrData;
	}

	public Recipe getRecipeData() {
		return recipeData;
	}

	public void setRecipeData(Recipe recipeData) {
		this.recipeData = recipeData;
	}

	public CheckTip getCheckTipData() {
		return checkTipData;
	}

	public void setCheckTipData(CheckTip checkTipData) {
		this.checkTipData = checkTipData;
	}

	public Fetus getFetusData() {
		return fetusData;
	}

	public void setFetusData(Fetus fetusData) {
		this.fetusData = fetusData;
	}

	public List<MomChangeData> getMomChangeData() {
		return momChangeData;
	}

	public void setMomChangeData(List<MomChangeData> momChangeData) {
		this.momChangeData = momChangeData;
	}

	public String getSysTime() {
		return sysTime;
	}

	public void setSysTime(String sysTime) {
		this.sysTime = sysTime;
	}

	public String getSysTimeFormatStr() {
		return sysTimeFormatStr;
	}

	public void setSysTimeFormatStr(String sysTimeFormatStr) {
		this.sysTimeFormatStr = sysTimeFormatStr;
	}

	/**
	 * These getters have no setter counterparts, and each returns null until the field is
	 * assigned.
	 */
	public List<ParentingHomeDto.ArticleDto> getArticles() {
		return articles;
	}

	public List<ModularCategoryDto> getExperts() {
		return experts;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getDesc() {
		return desc;
	}

	public String getPath() {
		return path;
	}

	/** 一段文字 */
	public static class Content {
		private String content;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}

	/** 食谱（description 为 HTML） */
	public static class Recipe {
		private String name;
		private String description;
		private String img;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}
	}

	/** 产检提示 */
	public static class CheckTip {
		private String tip;

		public String getTip() {
			return tip;
		}

		public void setTip(String tip) {
			this.tip = tip;
		}
	}

	/** 胎儿体重(克)、身长(毫米)、图片 */
	public static class Fetus {
		/**
		 * Weight and height are kept as strings. Comparing sizes across days needs parsing, and a
		 * value with decimals fails Integer.parseInt.
		 */
		private String weight;
		private String height;
		private String img;

		public String getWeight() {
			return weight;
		}

		public void setWeight(String weight) {
			this.weight = weight;
		}

		public String getHeight() {
			return height;
		}

		public void setHeight(String height) {
			this.height = height;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}
	}
}
