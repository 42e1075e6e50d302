/*
 * Base type for the REST responses. A subclass adds its data fields beside the shared result
 * block, whose success flag, error code and message report the outcome.
 */
package com.zenvania.android.entity;

/**
 * 新接口(REST)的返回格式：{"result":{"success":true,"errorcode":"","errormsg":""}, ...数据字段}
 */
public class NewServerJson {

	/**
	 * Null when the response has no result key, so calling getResult().isOk() would then throw
	 * NullPointerException.
	 */
	private Result result;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public static class Result {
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

		/** 成功时为 "success"，否则为错误码 */
		public String isOk() {
			// A failure without an errorcode returns null. Because success defaults to false, an
			// absent flag counts as a failure.
			return success ? "success" : errorcode;
		}
	}
}
