/*
 * Holds one page of question records: a pageSize, a totalPage of no fixed type and a list of
 * QuestionListEntity rows. The outer class and its nested row type are plain setter and getter
 * holders with no logic. The block comments list sample keys and values. Fields stay null until
 * set. getQuestionList returns the stored list reference itself, so changes made through it change
 * this object's list.
 */
package com.zenvania.android.ui.entity;

import java.util.List;

public class ArchivesEntity extends BaseResultResponse  {
    /**
     * totalPage : null
     * pageSize : 8
     * questionList : list of questions
     */


    private Object totalPage;
    /**
     * pageSize is a boxed Integer, so it stays null when unset, and unboxing it into an int then
     * throws NullPointerException.
     */
    private Integer pageSize;
    /**
     * id :
     * nickname :
     * age : null
     * day : null
     * description :
     * icon :
     * askTime :
     * status : 1
     * remark : 0
     * docName :
     */
    private List<QuestionListEntity> questionList;

    public void setTotalPage(Object totalPage) {
        this.totalPage = totalPage;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setQuestionList(List<QuestionListEntity> questionList) {
        this.questionList = questionList;
    }

    public Object getTotalPage() {
        return totalPage;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public List<QuestionListEntity> getQuestionList() {
        return questionList;
    }

    /**
     * One question row. age, day, status and remark are boxed Integers that can be null; the
     * sample shows null for age and day.
     */
    public static class QuestionListEntity {
        private String id;
        private String nickname;
        private Integer age;
        private Integer day;
        private String description;
        private String icon;
        private String askTime;
        private Integer status;
        private Integer remark;
        private String docName;

        /**
         * count is a public int with no getter or setter and is not among the sample keys. It
         * starts at 0 and is read or written directly on the object.
         */
        public int count;
        public void setId(String id) {
            this.id = id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setAge(Integer age) {
            this.age = age;
        }

        public void setDay(Integer day) {
            this.day = day;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setAskTime(String askTime) {
            this.askTime = askTime;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setRemark(Integer remark) {
            this.remark = remark;
        }

        public void setDocName(String docName) {
            this.docName = docName;
        }

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public Integer getAge() {
            return age;
        }

        public Integer getDay() {
            return day;
        }

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        public String getAskTime() {
            return askTime;
        }

        public Integer getStatus() {
            return status;
        }

        public Integer getRemark() {
            return remark;
        }

        public String getDocName() {
            return docName;
        }
    }
}
