/*
 * Exposes only a status code and a message from the card list response.
 */
package com.selritra.longran.model.bean;

/** 卡券列表 */
public class Card {
	private Integer code;
	private String message;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
