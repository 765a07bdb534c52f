/*
 * Models an order's tracing list: each TracingData has the shop name and phone, a state, a
 * description and a time, all Strings, returned with a code and message. Entries keep the order
 * they arrive in; nothing here sorts them.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 订单物流 */
public class Tracing {
	private Integer code;
	private String message;
	private List<TracingData> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<TracingData> getResult() {
		return result;
	}

	public static class TracingData {
		private String shop_name;
		private String shop_phone_num;
		private String state;
		private String description;
		private String time;

		public String getShop_name() {
			return shop_name;
		}

		public String getShop_phone_num() {
			return shop_phone_num;
		}

		public String getState() {
			return state;
		}

		public String getDescription() {
			return description;
		}

		public String getTime() {
			return time;
		}
	}
}
