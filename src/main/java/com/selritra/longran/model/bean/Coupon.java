/*
 * Response listing the user's coupons: code and message come with a result list of CouponData,
 * each holding a name, two Double amounts, start and end times and an Integer note.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 我的优惠券 */
public class Coupon {
	private Integer code;
	private String message;
	private List<CouponData> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<CouponData> getResult() {
		return result;
	}

	public static class CouponData {
		private String name;
		/**
		 * value and step_value are boxed Doubles and may be null; using a null one in arithmetic
		 * unboxes it and throws.
		 */
		private Double value;
		private Double step_value;
		private String start_time;
		private String end_time;
		private Integer note;

		public String getName() {
			return name;
		}

		public Double getValue() {
			return value;
		}

		public Double getStep_value() {
			return step_value;
		}

		public String getStart_time() {
			return start_time;
		}

		public String getEnd_time() {
			return end_time;
		}

		public Integer getNote() {
			return note;
		}
	}
}
