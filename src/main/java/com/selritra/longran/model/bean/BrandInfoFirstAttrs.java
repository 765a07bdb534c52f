/*
 * Models the first-level entries of a brand's introduction, each an id and a name, together with
 * the usual status code and message.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 品牌介绍的一级分类 */
public class BrandInfoFirstAttrs {
	private Integer code;
	private String message;
	private List<FirstAttrs> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<FirstAttrs> getResult() {
		return result;
	}

	public static class FirstAttrs {
		private Integer id;
		private String name;

		public Integer getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}
}
