/*
 * Reply for one doctor's profile: the doctor's own fields sit at the top level beside result, and
 * remark holds that doctor's reviews as RemarkEntity entries. parse fills both from same-named
 * keys.
 */
package com.zenvania.android.ui.entity;

import java.util.List;

/**
 * 医生详情及评价
 */
public class DoctorInfoEntity extends BaseResultResponse {
    private String icon;
    /**
     * The only int field here, so a missing status reads as 0; every other profile field is text
     * and stays null when absent.
     */
    private int status;
    private String realname;
    private String department;
    private String level;
    private String hospital;
    private String introduction;
    private String specialty;
    /**
     * Text, not a number: any arithmetic or sorting on it needs a parse by the caller, which must
     * handle null and non-numeric content.
     */
    private String goodRate;
    /**
     * Also text, like answerCount in DoctorHomeEntity.DepartMentEntity.DocListEntity.
     */
    private String answerCount;
    /**
     * Null when the key is missing and empty when the reply holds no reviews; check both before
     * binding a list.
     */
    private List<RemarkEntity> remark;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public String getGoodRate() {
        return goodRate;
    }

    public void setGoodRate(String goodRate) {
        this.goodRate = goodRate;
    }

    public String getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(String answerCount) {
        this.answerCount = answerCount;
    }

    public List<RemarkEntity> getRemark() {
        return remark;
    }

    public void setRemark(List<RemarkEntity> remark) {
        this.remark = remark;
    }

    /**
     * Static, so it can be built without an enclosing instance; its four fields are all text, null
     * when their keys are absent.
     */
    public static class RemarkEntity {
        private String icon;
        private String nickname;
        private String tag;
        private String description;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
