/*
 * Exposes only a status code and a message from the card detail response.
 */
package com.selritra.longran.model.bean;

/** 卡券详情 */
public class CardDetail {
	private Integer code;
	private String message;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
