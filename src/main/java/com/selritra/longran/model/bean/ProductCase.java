/*
 * Models a response whose ProductCaseData holds a list of case image strings; the list is null
 * when the response omits it.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 商品案例图片 */
public class ProductCase {
	private Integer code;
	private String message;
	private ProductCaseData result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public ProductCaseData getResult() {
		return result;
	}

	public static class ProductCaseData {
		private List<String> case_images;

		public List<String> getCase_images() {
			return case_images;
		}
	}
}
