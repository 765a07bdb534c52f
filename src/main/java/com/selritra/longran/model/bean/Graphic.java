/*
 * Response carrying only a status code and a message.
 */
package com.selritra.longran.model.bean;

/** 商品图文详情 */
public class Graphic {
	private Integer code;
	private String message;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
