/*
 * Holds a user profile: the same nine fields, with the same types, as LoginResult, plus an int
 * mydoctor and a String city. Unlike LoginResult it does not implement Serializable, and neither
 * class extends the other, so data moves between them only by copying field by field.
 */
package com.zenvania.android.ui.entity;

public class PersonInfoEntity extends BaseResultResponse {

    /**
     * mydoctor : 1
     * city :
     * qq :
     * phone :
     * openId :
     * icon :
     * birthday : 15678
     * nickname : 备孕
     * pregnancyDays : 0
     * childBornDay:1420041600000
     * momAge : 0
     * userId : 215
     */

    private String phone;
    private String openId;
    private String icon;
    private String birthday;
    private String nickname;
    private int pregnancyDays;
    /**
     * childBornDay is a String even though the sample shows a long number. It is kept as text, so
     * any numeric or date use needs parsing first.
     */
    private String childBornDay;
    private int momAge;
    private int userId;
    /**
     * mydoctor, like the other int fields, reads 0 when never set, so 0 cannot be told apart from
     * an unset value.
     */
    private int mydoctor;
    private String city;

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

    public void setMydoctor(int mydoctor) {
        this.mydoctor = mydoctor;
    }

    public void setCity(String city) {
        this.city = city;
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

    public int getMydoctor() {
        return mydoctor;
    }

    public String getCity() {
        return city;
    }
}
