/*
 * Holds the payment order response: a status code, a message, and a result that pairs the order
 * string with its signature, both plain strings with getters only.
 */
package com.selritra.longran.model.bean;

/** 支付宝下单结果：订单串与签名 */
public class AliEntity {
	private Integer code;
	private String message;
	private AliEntityData result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public AliEntityData getResult() {
		return result;
	}

	public static class AliEntityData {
		private String orderInfo;
		private String sign;

		public String getOrderInfo() {
			return orderInfo;
		}

		public String getSign() {
			return sign;
		}
	}
}
