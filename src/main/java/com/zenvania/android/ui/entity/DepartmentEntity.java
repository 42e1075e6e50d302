/*
 * Paged doctor list reply: totalPage gives the page count as an int and doctorList holds that
 * page's entries, both set by parse from same-named JSON keys. Its DoctorListEntity is a separate
 * class from InformationDetailEntity's, and only this one has specialty.
 */
package com.zenvania.android.ui.entity;

import java.util.List;

/**
 * 科室医生分页列表 / 医生搜索结果
 */
public class DepartmentEntity extends BaseResultResponse {
    /**
     * 0 when the key is missing, which a caller cannot tell apart from a reply that reports no
     * pages. Compare InformationEntity, where the page count is text.
     */
    private int totalPage;
    /**
     * May be null or empty independently of totalPage.
     */
    private List<DoctorListEntity> doctorList;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<DoctorListEntity> getDoctorList() {
        return doctorList;
    }

    public void setDoctorList(List<DoctorListEntity> doctorList) {
        this.doctorList = doctorList;
    }

    /**
     * Static, so it can be built without an enclosing instance. id and status are ints that
     * default to 0; the remaining fields are text that stays null when absent.
     */
    public static class DoctorListEntity {
        private int id;
        private String icon;
        private int status;
        private String realname;
        private String department;
        private String level;
        private String hospital;
        private String specialty;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public String getSpecialty() {
            return specialty;
        }

        public void setSpecialty(String specialty) {
            this.specialty = specialty;
        }
    }
}
