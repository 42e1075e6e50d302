/*
 * Reply for one article: descImg, title, source, publishDate and content sit at the top level,
 * plus a doctorList of doctors, all filled by parse.
 */
package com.zenvania.android.ui.entity;

import java.util.List;

/**
 * 资讯详情及推荐医生
 */
public class InformationDetailEntity extends BaseResultResponse {
    private String descImg;
    private String title;
    private String source;
    /**
     * Kept as the reply's text; nothing here parses or validates it as a date, so callers must
     * handle null and any format.
     */
    private String publishDate;
    /**
     * Held as one String exactly as received, with no size limit applied here.
     */
    private String content;
    /**
     * Null when the key is missing. Each entry is this file's own DoctorListEntity, not the one in
     * DepartmentEntity, so the two cannot be passed for each other.
     */
    private List<DoctorListEntity> doctorList;

    public String getDescImg() {
        return descImg;
    }

    public void setDescImg(String descImg) {
        this.descImg = descImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<DoctorListEntity> getDoctorList() {
        return doctorList;
    }

    public void setDoctorList(List<DoctorListEntity> doctorList) {
        this.doctorList = doctorList;
    }

    /**
     * Static, so it can be built without an enclosing instance. It has the same keys as
     * DepartmentEntity.DoctorListEntity except specialty, so a specialty key in the reply is not
     * kept. id and status default to 0.
     */
    public static class DoctorListEntity {
        private int id;
        private String icon;
        private int status;
        private String realname;
        private String department;
        private String level;
        private String hospital;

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
    }
}
