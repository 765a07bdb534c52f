/*
 * Response listing service cities: each Cities entry has a name and a list of Region entries, and
 * each Region has a String code, a name and a parent_name. All fields are read-only, so the values
 * can only be filled by reflection.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 服务城市及其地区 */
public class Location {
	private Integer code;
	private String message;
	private List<Cities> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<Cities> getResult() {
		return result;
	}

	public static class Cities {
		private String name;
		private List<Region> regions;

		public String getName() {
			return name;
		}

		public List<Region> getRegions() {
			return regions;
		}

		public static class Region {
			private String code;
			private String name;
			private String parent_name;

			public String getCode() {
				return code;
			}

			public String getName() {
				return name;
			}

			public String getParent_name() {
				return parent_name;
			}
		}
	}
}
