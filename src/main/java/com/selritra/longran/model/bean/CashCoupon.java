/*
 * Models the cash coupons that can be used for an order. Only the item type is Serializable, so a
 * single item can be serialized, for example into an Intent extra, while the wrapper cannot.
 */
package com.selritra.longran.model.bean;

import java.io.Serializable;
import java.util.List;

/** 下单可用的返金券 */
public class CashCoupon {
	private Integer code;
	private String message;
	private List<CashCouponData> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<CashCouponData> getResult() {
		return result;
	}

	/** 服务器给的每一项都是返金券，cash 默认为 true；“不使用”一项由下单页设为 false */
	public static class CashCouponData implements Serializable {
		private Integer id;
		private String name;
		private Double cash_value;
		private String start_time;
		private String end_time;
		private boolean isCheck;
		/**
		 * The initializer runs for every new instance, so each item starts with the cash flag true
		 * and the check flag false.
		 */
		private boolean isCash = true;

		public Integer getId() {
			return id;
		}

		public String getName() {
			return name;
		}
		/**
		 * setName lets a locally built entry take a display name; such an entry also needs
		 * setCash(false) so it can be told apart from real coupons.
		 */
		public void setName(String name) {
			this.name = name;
		}

		public Double getCash_value() {
			return cash_value;
		}

		public String getStart_time() {
			return start_time;
		}

		public String getEnd_time() {
			return end_time;
		}

		public void setCheck(boolean check) {
			isCheck = check;
		}

		public boolean getCash() {
			return isCash;
		}
		public void setCash(boolean cash) {
			isCash = cash;
		}
	}
}
