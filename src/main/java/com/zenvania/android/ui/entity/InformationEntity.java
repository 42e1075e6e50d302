/*
 * Paged article list reply: totalPage and articleList, with each ArticleListEntity holding an id,
 * titles and a small image path, all text and all filled by parse.
 */
package com.zenvania.android.ui.entity;

import java.util.List;

/**
 * 资讯分页列表
 */
public class InformationEntity extends BaseResultResponse {
    /**
     * A String here, unlike DepartmentEntity's int, so page arithmetic needs Integer.parseInt by
     * the caller, which throws on null or non-numeric text.
     */
    private String totalPage;
    private List<ArticleListEntity> articleList;

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public List<ArticleListEntity> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<ArticleListEntity> articleList) {
        this.articleList = articleList;
    }

    public static class ArticleListEntity {
        /**
         * Text as well, so an id passed on to other requests goes as received.
         */
        private String id;
        private String title;
        private String subTitle;
        private String smallImg;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getSmallImg() {
            return smallImg;
        }

        public void setSmallImg(String smallImg) {
            this.smallImg = smallImg;
        }
    }
}
