/*
 * Generic response whose result is typed Object, so each caller must check it and cast it to what
 * its endpoint returns.
 */
package com.selritra.longran.model.bean;

/** 通用返回：result 的类型随接口而定（数字为 Double） */
public class Result {
	private Integer code;
	private String message;
	private Object result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public Object getResult() {
		return result;
	}
}
