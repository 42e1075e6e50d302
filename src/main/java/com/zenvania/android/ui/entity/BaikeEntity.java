/*
 * Plain holder for one record: an Integer depId plus five strings, title, desc, concern, solve and
 * care, each with a setter and a getter. Nothing checks the values, so each field is whatever its
 * last setter stored, or null.
 */
package com.zenvania.android.ui.entity;

public class BaikeEntity extends BaseResultResponse {
    /**
     * depId : 1
     * title : 关于克氏规睾屡试不爽氏综合征
     * desc : 西希迪仙第八打
     * concern : 大傻瓜v撒所撒第海边沙发is泰国他福尔摩斯的
     * solve : 儿童节卖疯狂惊爆s
     * care : 随机答复是的
     */

    private Integer depId;
    private String title;
    private String desc;
    private String concern;
    private String solve;
    private String care;

    /**
     * depId is boxed, so getDepId can return null, and unboxing that result into an int would
     * throw NullPointerException.
     */
    public void setDepId(Integer depId) {
        this.depId = depId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setConcern(String concern) {
        this.concern = concern;
    }

    public void setSolve(String solve) {
        this.solve = solve;
    }

    public void setCare(String care) {
        this.care = care;
    }

    public Integer getDepId() {
        return depId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getConcern() {
        return concern;
    }

    public String getSolve() {
        return solve;
    }

    public String getCare() {
        return care;
    }
}
