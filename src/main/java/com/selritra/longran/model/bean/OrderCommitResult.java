/*
 * Response from order submission: code and message wrap a list of CommitResult items, each with an
 * order code, a primitive double price and a boxed zeroPriceOrder flag. Only CommitResult is
 * Serializable; the outer response class is not.
 */
package com.selritra.longran.model.bean;

import java.io.Serializable;
import java.util.List;

/** 提交订单的返回：每个店铺一个订单 */
public class OrderCommitResult {
	private Integer code;
	private String message;
	private List<CommitResult> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<CommitResult> getResult() {
		return result;
	}

	/** 也用作传给支付页的待支付订单 */
	public static class CommitResult implements Serializable {
		private String order_code;
		private double order_price;
		/**
		 * Has no setter and may be null, so an unboxing check on it throws.
		 */
		private Boolean zeroPriceOrder;

		public String getOrder_code() {
			return order_code;
		}
		public void setOrder_code(String order_code) {
			this.order_code = order_code;
		}

		public double getOrder_price() {
			return order_price;
		}
		public void setOrder_price(double order_price) {
			this.order_price = order_price;
		}

		public Boolean getZeroPriceOrder() {
			return zeroPriceOrder;
		}
	}
}
