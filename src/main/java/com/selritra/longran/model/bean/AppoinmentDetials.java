/*
 * Describes one appointment's detail response: a string status code, and a result that holds the
 * shop, category, brand, style, space, price range, contact and needs text, plus a list of entries
 * that each pair a state label with a time.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 预约详情；code 为字符串 */
public class AppoinmentDetials {
	private String code;
	private AppoinmentDetialsResult result;

	public String getCode() {
		return code;
	}

	public AppoinmentDetialsResult getResult() {
		return result;
	}

	public static class AppoinmentDetialsResult {
		/**
		 * Primitive int, so an absent value reads as 0 and not null, unlike the boxed fields in
		 * most of these beans.
		 */
		private int state;
		private String server;
		private String service_phone;
		private String door_model_img;
		private String shop_name;
		private String class_name;
		private String space;
		/**
		 * Both prices are strings, so a range check needs parsing first.
		 */
		private String min_price;
		private String max_price;
		private String style;
		private String appointment_name;
		private String phone;
		private String address;
		private String needs;
		private String brand_name;
		/**
		 * A separate list of state and time pairs; the single int state above is not derived from
		 * it.
		 */
		private List<AppoinmentDetialsState> states;

		public int getState() {
			return state;
		}

		public String getServer() {
			return server;
		}

		public String getService_phone() {
			return service_phone;
		}

		public String getDoor_model_img() {
			return door_model_img;
		}

		public String getShop_name() {
			return shop_name;
		}

		public String getClass_name() {
			return class_name;
		}

		public String getSpace() {
			return space;
		}

		public String getMin_price() {
			return min_price;
		}

		public String getMax_price() {
			return max_price;
		}

		public String getStyle() {
			return style;
		}

		public String getAppointment_name() {
			return appointment_name;
		}

		public String getPhone() {
			return phone;
		}

		public String getAddress() {
			return address;
		}

		public String getNeeds() {
			return needs;
		}

		public String getBrand_name() {
			return brand_name;
		}

		public List<AppoinmentDetialsState> getStates() {
			return states;
		}
	}

	public static class AppoinmentDetialsState {
		private String state;
		private String time;

		public String getState() {
			return state;
		}

		public String getTime() {
			return time;
		}
	}
}
