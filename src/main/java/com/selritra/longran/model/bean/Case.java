/*
 * Models the home case response: a status code, a message and a result that holds one image URL;
 * the result is null when absent.
 */
package com.selritra.longran.model.bean;

/** 首页案例图 */
public class Case {
	private Integer code;
	private String message;
	private CaseData result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public CaseData getResult() {
		return result;
	}

	public static class CaseData {
		private String imgurl;

		public String getImgurl() {
			return imgurl;
		}
	}
}
