/*
 * Reply for a day's check items: parse fills checkData, alongside the shared result, by matching
 * each JSON object's keys to the CheckDataEntity setters.
 */
package com.zenvania.android.ui.entity;

import java.util.List;

/**
 * 产检提醒:当天的产检项目
 */
public class BoreTipEntity extends BaseResultResponse {
    /**
     * Null when the reply has no checkData key and empty when the array is empty; callers need to
     * handle both before iterating.
     */
    private List<CheckDataEntity> checkData;

    public List<CheckDataEntity> getCheckData() {
        return checkData;
    }

    public void setCheckData(List<CheckDataEntity> checkData) {
        this.checkData = checkData;
    }

    /**
     * Static, so it can be built without an enclosing instance. Every field, state and objectId
     * included, is kept as text and stays null when its key is absent.
     */
    public static class CheckDataEntity {
        private String state;
        private String objectId;
        private String title;
        private String description;
        private String content;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getObjectId() {
            return objectId;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
