/*
 * Holds a list of self-check entries and one mother-change record, each shape in its own nested
 * class. CheckSelfEntity rows pair a question with an answer, an id and an articleId.
 * MotherChangeDataEntity carries description text, keywords, an image field, two change texts and
 * a week. Everything is stored and returned as given with no conversion, and any field not set is
 * null.
 */
package com.zenvania.android.ui.entity;

import java.util.List;

public class MommyChangeEntity extends BaseResultResponse{

    /** 妈妈自测*/
    private List<CheckSelfEntity> checkSelf;
    /** 母体变化资讯*/
    private MotherChangeDataEntity motherChangeData;

    public void setMotherChangeData(MotherChangeDataEntity motherChangeData) {
        this.motherChangeData = motherChangeData;
    }

    public void setCheckSelf(List<CheckSelfEntity> checkSelf) {
        this.checkSelf = checkSelf;
    }

    public MotherChangeDataEntity getMotherChangeData() {
        return motherChangeData;
    }

    public List<CheckSelfEntity> getCheckSelf() {
        return checkSelf;
    }

    public static class CheckSelfEntity {
        /**
         * id : 53
         * question :
         * answer :
         * articleId : 134
         * title : null
         */


        private String id;
        private String question;
        private String answer;
        /**
         * articleId is a String even though the sample shows a number. Numeric use needs parsing,
         * and Integer.parseInt throws NumberFormatException on text that is not digits.
         */
        private String articleId;
        /**
         * title is an Object, and the sample shows it null. A value needs a cast or a type check
         * before use.
         */
        private Object title;

        public void setId(String id) {
            this.id = id;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public void setTitle(Object title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }

        public String getArticleId() {
            return articleId;
        }

        public Object getTitle() {
            return title;
        }
    }

    /**
     * This is a different class from YuerHomeEntity.MotherChangeDataEntity, which keeps only desc,
     * kewords and descImg. The two share a simple name but are separate types, and neither can be
     * used in place of the other.
     */
    public static class MotherChangeDataEntity {
        /**
         * desc :
         * kewords :
         * descImg : image url
         * bodyChange :
         * xinliChange :
         * week : 0
         */

        private String desc;
        private String kewords;
        private String descImg;
        private String bodyChange;
        private String xinliChange;
        /**
         * week is a String here, while WeekKnowEntity keeps week as an int, so comparing the two
         * needs a conversion.
         */
        private String week;

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setKewords(String kewords) {
            this.kewords = kewords;
        }

        public void setDescImg(String descImg) {
            this.descImg = descImg;
        }

        public void setBodyChange(String bodyChange) {
            this.bodyChange = bodyChange;
        }

        public void setXinliChange(String xinliChange) {
            this.xinliChange = xinliChange;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getDesc() {
            return desc;
        }

        public String getKewords() {
            return kewords;
        }

        public String getDescImg() {
            return descImg;
        }

        public String getBodyChange() {
            return bodyChange;
        }

        public String getXinliChange() {
            return xinliChange;
        }

        public String getWeek() {
            return week;
        }
    }
}
