/*
 * Models a response whose NumResult holds four per-state order counts and a point number, beside
 * the usual code and message.
 */
package com.selritra.longran.model.bean;

/** 各状态订单数和积分 */
public class OrderNum {
	private Integer code;
	private String message;
	private NumResult result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public NumResult getResult() {
		return result;
	}

	public static class NumResult {
		/**
		 * Every count is an Integer, so one the response omits reads as null, and unboxing it into
		 * an int throws NullPointerException.
		 */
		private Integer needpayNum;
		private Integer needDeliveryNum;
		private Integer needReciveNum;
		private Integer needCommentNum;
		private Integer pointNum;

		public Integer getNeedpayNum() {
			return needpayNum;
		}

		public Integer getNeedDeliveryNum() {
			return needDeliveryNum;
		}

		public Integer getNeedReciveNum() {
			return needReciveNum;
		}

		public Integer getNeedCommentNum() {
			return needCommentNum;
		}

		public Integer getPointNum() {
			return pointNum;
		}
	}
}
