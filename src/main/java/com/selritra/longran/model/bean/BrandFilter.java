/*
 * Models brand filter groups: each group has a name, a list of named series entries and a whole
 * flag, and each series entry has its own check flag.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 品牌筛选条件；whole、check 为界面状态 */
public class BrandFilter {
	private Integer code;
	private String message;
	private List<BrandFilterData> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<BrandFilterData> getResult() {
		return result;
	}

	public static class BrandFilterData {
		private String name;
		private List<Category> brandSeries;
		/**
		 * The whole flag and each entry's check flag are stored apart; setting one does not touch
		 * the others, so callers must keep them in step.
		 */
		private boolean isWhole;

		public String getName() {
			return name;
		}

		public List<Category> getBrandSeries() {
			return brandSeries;
		}

		public boolean getWhole() {
			return isWhole;
		}
		public void setWhole(boolean whole) {
			isWhole = whole;
		}

		public static class Category {
			private String name;
			private boolean isCheck;

			public String getName() {
				return name;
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
