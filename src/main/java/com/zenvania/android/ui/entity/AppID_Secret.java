/*
 * Holds a result with an error code string, an error message string and a nested DatasEntity
 * carrying two id and secret pairs: qqId with qqSecret, and wxId with wxSecret. Every member is a
 * plain setter or getter with no checks, so each field reads null until its setter has run.
 */
package com.zenvania.android.ui.entity;

public class AppID_Secret extends BaseResultResponse {

    private DatasEntity datas;
    private String errcode;
    private String errmsg;
    public void setDatas(DatasEntity datas) {
        this.datas = datas;
    }




    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }


    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }


    public DatasEntity getDatas() {
        return datas;
    }


    public String getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
    /**
     * Nested holder for the two id and secret pairs. getDatas returns null until setDatas is
     * called, so check it before reading any of these fields.
     */
    public static class DatasEntity {

        private String qqId;
        private String qqSecret;
        private String wxId;
        private String wxSecret;
        public void setQqId(String qqId) {
            this.qqId = qqId;
        }



        public void setWxSecret(String wxSecret) {
            this.wxSecret = wxSecret;
        }



        public void setWxId(String wxId) {
            this.wxId = wxId;
        }

        public void setQqSecret(String qqSecret) {
            this.qqSecret = qqSecret;
        }

        public String getQqId() {
            return qqId;
        }


        public String getWxSecret() {
            return wxSecret;
        }


        public String getWxId() {
            return wxId;
        }



        public String getQqSecret() {
            return qqSecret;
        }
    }
}
