/*
 * Response listing construction teams: result wraps a data list of ConstructListData entries, each
 * with a String id, name, avatar, phone, certification state, service region and type, pricing
 * unit and unit price, and an int score. The data type is a direct static member of ConstructList.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 施工队列表 */
public class ConstructList {
	private ConstructListResult result;

	public ConstructListResult getResult() {
		return result;
	}

	public static class ConstructListResult {
		private List<ConstructListData> data;

		public List<ConstructListData> getData() {
			return data;
		}
	}

	public static class ConstructListData {
		private String id;
		private String team_name;
		private String head_img;
		private String phone;
		/**
		 * Here certification_state is a String, while ConstructDetials stores the same name as an
		 * int, so comparisons must match the type used in each class.
		 */
		private String certification_state;
		private String service_region;
		private String service_type;
		private String unit;
		private String unit_price;
		private int score;

		public String getId() {
			return id;
		}

		public String getTeam_name() {
			return team_name;
		}

		public String getHead_img() {
			return head_img;
		}

		public String getPhone() {
			return phone;
		}

		public String getCertification_state() {
			return certification_state;
		}

		public String getService_region() {
			return service_region;
		}

		public String getService_type() {
			return service_type;
		}

		public String getUnit() {
			return unit;
		}

		public String getUnit_price() {
			return unit_price;
		}

		public int getScore() {
			return score;
		}
	}
}
