/*
 * Models a response whose result is a plain list of first-level attribute strings, beside a code
 * and message.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 商品一级属性 */
public class ProductAttrs {
	private Integer code;
	private String message;
	private List<String> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<String> getResult() {
		return result;
	}
}
