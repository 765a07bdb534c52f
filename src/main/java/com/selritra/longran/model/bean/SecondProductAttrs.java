/*
 * Models a list of AttrsData, each an int id and a standard string.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 商品二级属性 */
public class SecondProductAttrs {
	private Integer code;
	private String message;
	private List<AttrsData> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<AttrsData> getResult() {
		return result;
	}

	public static class AttrsData {
		/**
		 * Primitive, so a missing id reads as 0, which callers cannot tell apart from a real id of
		 * 0.
		 */
		private int id;
		private String standard;

		public int getId() {
			return id;
		}

		public String getStandard() {
			return standard;
		}
	}
}
