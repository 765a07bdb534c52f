/*
 * Response for one construction team's detail: result holds a ConstructInfo with the team's name,
 * avatar, phone, description, service type and region, pricing unit and unit price, three
 * qualification strings, certification state and score. Only getters exist, so the values can only
 * be filled by reflection.
 */
package com.selritra.longran.model.bean;

/** 施工队详情 */
public class ConstructDetials {
	private ConstructInfo result;

	public ConstructInfo getResult() {
		return result;
	}

	public static class ConstructInfo {
		private String team_name;
		private String head_img;
		private String phone;
		private String construct_about;
		private String service_type;
		private String service_region;
		private String unit;
		/**
		 * unit_price is a String, so arithmetic needs parsing first, e.g.
		 * Double.parseDouble("12.5") gives 12.5, and a non-numeric text throws
		 * NumberFormatException.
		 */
		private String unit_price;
		private String qualification_one;
		private String qualification_two;
		private String qualification_three;
		/**
		 * Primitive ints default to 0, so an absent certification_state or score reads as 0 and
		 * cannot be told apart from a real 0.
		 */
		private int certification_state;
		private int score;

		public String getTeam_name() {
			return team_name;
		}

		public String getHead_img() {
			return head_img;
		}

		public String getPhone() {
			return phone;
		}

		public String getConstruct_about() {
			return construct_about;
		}

		public String getService_type() {
			return service_type;
		}

		public String getService_region() {
			return service_region;
		}

		public String getUnit() {
			return unit;
		}

		public String getUnit_price() {
			return unit_price;
		}

		public String getQualification_one() {
			return qualification_one;
		}

		public String getQualification_two() {
			return qualification_two;
		}

		public String getQualification_three() {
			return qualification_three;
		}

		public int getCertification_state() {
			return certification_state;
		}

		public int getScore() {
			return score;
		}
	}
}
