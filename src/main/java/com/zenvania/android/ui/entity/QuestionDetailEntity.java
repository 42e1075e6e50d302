/*
 * Reply for one question: nickname, age, day, description and imgPath, each text filled by parse
 * from its same-named key and null when absent.
 */
package com.zenvania.android.ui.entity;


/**
 * 咨询问题详情
 */
public class QuestionDetailEntity extends BaseResultResponse {
    private String nickname;
    /**
     * Age and day are both text, so numeric use needs a parse by the caller that handles null.
     */
    private String age;
    private String day;
    private String description;
    /**
     * Null when the reply has no imgPath key.
     */
    private String imgPath;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
