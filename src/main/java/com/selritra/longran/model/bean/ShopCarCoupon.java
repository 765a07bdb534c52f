/*
 * Models the coupons or red bags a shop can use at checkout. Each ShopCarCouponData has an id,
 * type, name, value, step value, time range and a check flag.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 提交订单时店铺可用的优惠券或红包 */
public class ShopCarCoupon {
	private Integer code;
	private String message;
	private List<ShopCarCouponData> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<ShopCarCouponData> getResult() {
		return result;
	}

	public static class ShopCarCouponData {
		private Integer id;
		private Integer type;
		private String name;
		private Double value;
		/**
		 * step_value is a Double here, unlike the String step_value in RedBag.
		 */
		private Double step_value;
		private String start_time;
		private String end_time;
		/**
		 * Selection state, false until setCheck is called. name is the only other field with a
		 * setter, so it can be replaced after the response arrives.
		 */
		private boolean isCheck;

		public Integer getId() {
			return id;
		}

		public Integer getType() {
			return type;
		}

		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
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

		public boolean getCheck() {
			return isCheck;
		}
		public void setCheck(boolean check) {
			isCheck = check;
		}
	}
}
