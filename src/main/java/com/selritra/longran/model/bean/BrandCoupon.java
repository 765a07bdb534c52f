/*
 * Models a brand's coupon list: each entry has an id, a value, a step value, a state, and start
 * and end times.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 品牌优惠券 */
public class BrandCoupon {
	private Integer code;
	private String message;
	private List<BrandCouponData> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<BrandCouponData> getResult() {
		return result;
	}

	public static class BrandCouponData {
		private Integer coupons_id;
		/**
		 * The value, the step value and both dates are strings, so any arithmetic or date
		 * comparison needs parsing first.
		 */
		private String value;
		private String step_value;
		private Integer state;
		private String c_start;
		private String c_end;

		public Integer getCoupons_id() {
			return coupons_id;
		}

		public String getValue() {
			return value;
		}

		public String getStep_value() {
			return step_value;
		}

		public Integer getState() {
			return state;
		}

		public String getC_start() {
			return c_start;
		}

		public String getC_end() {
			return c_end;
		}
	}
}
