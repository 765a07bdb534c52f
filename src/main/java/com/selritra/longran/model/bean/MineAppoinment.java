/*
 * Response listing the user's appointments: each AppoinmentInfo has an Integer id, an int state, a
 * note, start, end and creation times, a style and a shop name, all read-only.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 我的预约列表 */
public class MineAppoinment {
	private List<AppoinmentInfo> result;

	public List<AppoinmentInfo> getResult() {
		return result;
	}

	public static class AppoinmentInfo {
		private Integer id;
		/**
		 * Primitive int, so an absent state reads as 0.
		 */
		private int state;
		private String note;
		private String start_time;
		private String end_time;
		private String create_time;
		private String style;
		private String shop_name;

		public Integer getId() {
			return id;
		}

		public int getState() {
			return state;
		}

		public String getNote() {
			return note;
		}

		public String getStart_time() {
			return start_time;
		}

		public String getEnd_time() {
			return end_time;
		}

		public String getCreate_time() {
			return create_time;
		}

		public String getStyle() {
			return style;
		}

		public String getShop_name() {
			return shop_name;
		}
	}
}
