/*
 * Response holder that keeps just a status code and message, read through getters.
 */
package com.selritra.longran.model.bean;

/** 首页平台促销的返回，只读取 code 和 message */
public class Wonder {
	private Integer code;
	private String message;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
