/*
 * Holds a list of check-table rows, each with a title, a state string and a completion date. Both
 * classes only store and return values. The comment on state lists three strings, normal, prompt
 * and abnormal, but no code here limits state to them.
 */
package com.zenvania.android.ui.entity;

import java.util.List;

public class CheckTableEntity extends BaseResultResponse {
    private List<CheckTableDataEntity> checkTableData;

    public void setCheckTableData(List<CheckTableDataEntity> checkTableData) {
        this.checkTableData = checkTableData;
    }

    public List<CheckTableDataEntity> getCheckTableData() {
        return checkTableData;
    }

    public static class CheckTableDataEntity {
        /** 轻松孕期,  吃好补好,  幸福期待*/
        private String title;
        /** normal
         * prompt
         * abnormal
         * normal :正常, prompt:注意事项, abnormal:异常 */
        private String state;
        /**
         * completeDate is typed as Object, so callers must cast it or check its runtime type
         * before use. It is null until set.
         */
        private Object completeDate;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setCompleteDate(Object completeDate) {
            this.completeDate = completeDate;
        }

        public String getTitle() {
            return title;
        }

        public String getState() {
            return state;
        }

        public Object getCompleteDate() {
            return completeDate;
        }
    }
}
