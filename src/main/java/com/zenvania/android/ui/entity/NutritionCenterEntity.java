/*
 * Reply for a day's nutrition advice: state, title, desc and objectId sit at the top level beside
 * result. nutrition lists NutritionEntity items, each a title and content pair, filled by parse.
 */
package com.zenvania.android.ui.entity;

import java.util.List;

/**
 * 营养中心:当天的营养建议
 */
public class NutritionCenterEntity extends BaseResultResponse {
    /**
     * Text, not a number; compare it by string value, and expect null when the key is missing.
     */
    private String state;
    private String title;
    private String desc;
    private String objectId;
    /**
     * Null when absent and possibly empty; the top-level title is separate from each item's title.
     */
    private List<NutritionEntity> nutrition;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public List<NutritionEntity> getNutrition() {
        return nutrition;
    }

    public void setNutrition(List<NutritionEntity> nutrition) {
        this.nutrition = nutrition;
    }

    public static class NutritionEntity {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
