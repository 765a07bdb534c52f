/*
 * Models a style list where result is the list of StyleData itself, each an Integer id and a value
 * string.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 风格列表 */
public class Style {
	private Integer code;
	private String message;
	private List<StyleData> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<StyleData> getResult() {
		return result;
	}

	public static class StyleData {
		private Integer id;
		private String value;

		public Integer getId() {
			return id;
		}

		public String getValue() {
			return value;
		}
	}
}
