/*
 * Response with the user's construction bookings: result wraps a data list of MineConstructData,
 * which is a static member of the outer class. Each entry holds the team's id, name, avatar and
 * phone, a state text and a separate state_code, start and creation times, the construction name,
 * the receiver's name, phone and address, the needs text and a total price.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 我的施工预约列表（分页） */
public class MineConstruct {
	private MineConstructResult result;

	public MineConstructResult getResult() {
		return result;
	}

	public static class MineConstructResult {
		private List<MineConstructData> data;

		public List<MineConstructData> getData() {
			return data;
		}
	}

	public static class MineConstructData {
		private String id;
		private String team_name;
		private String head_img;
		private String state;
		private String state_code;
		private String start_time;
		private String create_time;
		private String construct_name;
		private String phone;
		private String receiver;
		private String receive_phone;
		private String receive_address;
		private String needs;
		/**
		 * total_price and state_code are Strings, so numeric use needs parsing first, and
		 * comparing state_code needs equals rather than ==.
		 */
		private String total_price;

		public String getId() {
			return id;
		}

		public String getTeam_name() {
			return team_name;
		}

		public String getHead_img() {
			return head_img;
		}

		public String getState() {
			return state;
		}

		public String getState_code() {
			return state_code;
		}

		public String getStart_time() {
			return start_time;
		}

		public String getCreate_time() {
			return create_time;
		}

		public String getConstruct_name() {
			return construct_name;
		}

		public String getPhone() {
			return phone;
		}

		public String getReceiver() {
			return receiver;
		}

		public String getReceive_phone() {
			return receive_phone;
		}

		public String getReceive_address() {
			return receive_address;
		}

		public String getNeeds() {
			return needs;
		}

		public String getTotal_price() {
			return total_price;
		}
	}
}
