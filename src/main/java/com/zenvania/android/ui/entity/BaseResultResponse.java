/*
 * Common base of the reply types: each subclass adds its data fields beside result, and parse
 * turns reply text into one such subclass through fastjson.
 */
package com.zenvania.android.ui.entity;

import com.alibaba.fastjson.JSON;

/**
 * 接口返回的公共部分: {"result":{"success":true,"errorcode":"","errormsg":""}, ...数据}
 */
public class BaseResultResponse {
    public Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /** The reply as type, or null when it is not JSON or has no result. */
    public static <T extends BaseResultResponse> T parse(String reply, Class<T> type) {
        try {
            T response = JSON.parseObject(reply, type);
            // A body of {} or the text null gives no usable result, so both map to null. A
            // non-null return can still carry success false, which callers must check.
            return response == null || response.result == null ? null : response;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static class Result {
        /**
         * False when the reply omits it.
         */
        private boolean success;
        private String errorcode;
        private String errormsg;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getErrorcode() {
            return errorcode;
        }

        public void setErrorcode(String errorcode) {
            this.errorcode = errorcode;
        }

        public String getErrormsg() {
            return errormsg;
        }

        public void setErrormsg(String errormsg) {
            this.errormsg = errormsg;
        }
    }
}
