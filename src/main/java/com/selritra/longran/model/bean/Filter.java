/*
 * Response with product filter groups: each FilterData has a name and a list of ConditionData
 * values. Only isWhole on a group and isCheck on a condition have setters, so these two flags are
 * the fields callers can change; both start as false.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 商品筛选条件；whole、check 为界面状态 */
public class Filter {
	private Integer code;
	private String message;
	private List<FilterData> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<FilterData> getResult() {
		return result;
	}

	public static class FilterData {
		private String name;
		private List<ConditionData> conditions;
		private boolean isWhole;

		public String getName() {
			return name;
		}

		public List<ConditionData> getConditions() {
			return conditions;
		}

		public boolean getWhole() {
			return isWhole;
		}
		public void setWhole(boolean whole) {
			isWhole = whole;
		}

		public static class ConditionData {
			private String value;
			private boolean isCheck;

			public String getValue() {
				return value;
			}

			public boolean getCheck() {
				return isCheck;
			}
			public void setCheck(boolean check) {
				isCheck = check;
			}
		}
	}
}
