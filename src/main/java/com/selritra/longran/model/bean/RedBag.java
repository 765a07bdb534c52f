/*
 * Models the user's red-bag list: each RedBagData has a name, value, step value, type, start and
 * end time and a note, returned with a code and message.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 我的红包 */
public class RedBag {
	private Integer code;
	private String message;
	private List<RedBagData> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<RedBagData> getResult() {
		return result;
	}

	public static class RedBagData {
		private String name;
		private Double value;
		/**
		 * step_value is a String while value is a Double, so comparing the two needs a parse
		 * first.
		 */
		private String step_value;
		/**
		 * Primitive int, so a missing type reads as 0.
		 */
		private int regbagType;
		private String start_time;
		private String end_time;
		private Integer note;

		public String getName() {
			return name;
		}

		public Double getValue() {
			return value;
		}

		public String getStep_value() {
			return step_value;
		}

		public int getRegbagType() {
			return regbagType;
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
