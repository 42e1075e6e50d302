/*
 * Holds a user profile. phone, openId, icon, birthday, nickname and childBornDay are strings, and
 * pregnancyDays, momAge and userId are ints. Every member is a plain setter or getter. The class
 * implements Serializable, which Java permits for its own fields because Strings and ints are
 * themselves serializable.
 */
package com.zenvania.android.ui.entity;

import java.io.Serializable;

public class LoginResult extends BaseResultResponse implements Serializable {
    /**
     * phone :
     * openId :
     * icon :
     * birthday :
     * nickname :
     * pregnancyDays : 0
     * childBornDay :
     * momAge : 0
     * userId : 123
     */
    private String phone;
    private String openId;
    private String icon;
    private String birthday;
    private String nickname;
    /**
     * pregnancyDays, momAge and userId are primitive ints that default to 0 rather than null. An
     * unset value therefore cannot be told apart from a real 0.
     */
    private int pregnancyDays;
    private String childBornDay;
    private int momAge;
    private int userId;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPregnancyDays(int pregnancyDays) {
        this.pregnancyDays = pregnancyDays;
    }

    public void setChildBornDay(String childBornDay) {
        this.childBornDay = childBornDay;
    }

    public void setMomAge(int momAge) {
        this.momAge = momAge;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public String getOpenId() {
        return openId;
    }

    public String getIcon() {
        return icon;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPregnancyDays() {
        return pregnancyDays;
    }

    public String getChildBornDay() {
        return childBornDay;
    }

    public int getMomAge() {
        return momAge;
    }

    public int getUserId() {
        return userId;
    }
}
