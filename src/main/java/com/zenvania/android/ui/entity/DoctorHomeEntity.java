/*
 * Reply for the doctor home screen, nested two levels: departMent lists departments, and each
 * DepartMentEntity carries its own docList of DocListEntity entries, all filled by parse.
 */
package com.zenvania.android.ui.entity;

import java.util.List;

/**
 * 医生首页:科室及各科室医生
 */
public class DoctorHomeEntity extends BaseResultResponse {
    /**
     * Matched to the property name departMent taken from its accessors; null when the key is
     * absent and empty when the array is.
     */
    private List<DepartMentEntity> departMent;

    public List<DepartMentEntity> getDepartMent() {
        return departMent;
    }

    public void setDepartMent(List<DepartMentEntity> departMent) {
        this.departMent = departMent;
    }

    /**
     * One department: title, an int id that reads 0 when missing, and docList. docList may be null
     * even when title and id are set, so check it before use.
     */
    public static class DepartMentEntity {
        private String title;
        private int id;
        private List<DocListEntity> docList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<DocListEntity> getDocList() {
            return docList;
        }

        public void setDocList(List<DocListEntity> docList) {
            this.docList = docList;
        }

        /**
         * Static and nested inside DepartMentEntity, so outside code names it
         * DoctorHomeEntity.DepartMentEntity.DocListEntity. It has a field set of its own:
         * answerCount, kept as text, but no department or hospital.
         */
        public static class DocListEntity {
            private int id;
            private int status;
            private String icon;
            private String realname;
            private String level;
            private String answerCount;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getAnswerCount() {
                return answerCount;
            }

            public void setAnswerCount(String answerCount) {
                this.answerCount = answerCount;
            }
        }
    }
}
