/*
 * Models the user's cash coupons: each has a title, info text, a Double value, start and end times
 * as strings, and an Integer cstate.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 我的返金券 */
public class Cash {
	private Integer code;
	private String message;
	private List<CashData> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<CashData> getResult() {
		return result;
	}

	public static class CashData {
		private String title;
		private String info;
		private Double cash_value;
		private String start_time;
		private String end_time;
		/**
		 * Boxed; compare it with equals after a null check.
		 */
		private Integer cstate;

		public String getTitle() {
			return title;
		}

		public String getInfo() {
			return info;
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

		public Integer getCstate() {
			return cstate;
		}
	}
}
