/*
 * Models a voucher detail response: UniteCashData has a title, details, cash value, price, sales
 * count and cash state.
 */
package com.selritra.longran.model.bean;

/** 联合促销代金券详情 */
public class UniteCash {
	private Integer code;
	private String message;
	private UniteCashData result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public UniteCashData getResult() {
		return result;
	}

	public static class UniteCashData {
		private String title;
		private String details;
		private Double cash_value;
		private Double price;
		private Integer sales_num;
		/**
		 * cash_state is a Boolean, so it is null when absent, and unboxing it in a condition
		 * throws NullPointerException.
		 */
		private Boolean cash_state;

		public String getTitle() {
			return title;
		}

		public String getDetails() {
			return details;
		}

		public Double getCash_value() {
			return cash_value;
		}

		public Double getPrice() {
			return price;
		}

		public Integer getSales_num() {
			return sales_num;
		}

		public Boolean getCash_state() {
			return cash_state;
		}
	}
}
