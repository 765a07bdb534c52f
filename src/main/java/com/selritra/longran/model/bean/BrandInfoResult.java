/*
 * Exposes only a status code and a message; no result field is read here.
 */
package com.selritra.longran.model.bean;

/** 品牌详情与发展历程 */
public class BrandInfoResult {
	private Integer code;
	private String message;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
