/*
 * Reply holding one question's chat records as answerList, filled by parse, each entry carrying an
 * int type, a long time, a picture path and a description.
 */
package com.zenvania.android.ui.entity;

import java.util.List;

/**
 * 一个问题的聊天记录
 */
public class ChatRecordsEntity extends BaseResultResponse {
    /**
     * Null when the key is missing, empty when the array is.
     */
    private List<AnswerListEntity> answerList;

    public List<AnswerListEntity> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<AnswerListEntity> answerList) {
        this.answerList = answerList;
    }

    public static class AnswerListEntity {
        /**
         * An int, so an entry whose type key is missing reads as 0.
         */
        private int type;
        /**
         * Kept as a long with no unit conversion here; 0 when absent.
         */
        private long time;
        private String picPath;
        private String description;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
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
    }
}
