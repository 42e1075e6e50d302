/*
 * Wraps ArticleDto, one article entry in a parenting list; the outer class has no fields of its
 * own.
 */
package com.zenvania.android.entity;

/**
 * 育儿内容
 */
public class ParentingHomeDto {

	/** 文章列表中的一篇：id、标题、阅读数、分享数、日期、图片 */
	public static class ArticleDto {
		/**
		 * Private fields with getters only, so values come solely from deserialization. The read
		 * and share counts are strings.
		 */
		private String articleId;
		private String articleName;
		private String readnum;
		private String shearnum;
		private String createDate;
		private String path;

		public String getArticleId() {
			return articleId;
		}

		public String getArticleName() {
			return articleName;
		}

		public String getReadnum() {
			return readnum;
		}

		public String getShearnum() {
			return shearnum;
		}

		public String getCreateDate() {
			return createDate;
		}

		public String getPath() {
			return path;
		}
	}
}
