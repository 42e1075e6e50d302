/*
 * Reply for a day's recipe: title, description, content and picPath, all text filled by parse from
 * same-named keys beside the shared result. Each stays null when its key is absent, so bind them
 * with null checks.
 */
package com.zenvania.android.ui.entity;


/**
 * 当天的食谱
 */
public class RecipesEntity extends BaseResultResponse {
    private String content;
    private String picPath;
    private String description;
    private String title;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
