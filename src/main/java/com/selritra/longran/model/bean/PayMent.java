/*
 * Models a settlement response: a code, a message and a PayMentData with a price and a leftprice,
 * both Double and null when absent.
 */
package com.selritra.longran.model.bean;

/** 店铺结算价格 */
public class PayMent {
	private Integer code;
	private String message;
	private PayMentData result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public PayMentData getResult() {
		return result;
	}

	public static class PayMentData {
		private Double price;
		private Double leftprice;

		public Double getPrice() {
			return price;
		}

		public Double getLeftprice() {
			return leftprice;
		}
	}
}
